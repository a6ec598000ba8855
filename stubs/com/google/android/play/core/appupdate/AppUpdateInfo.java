// Stand-in for Play Core's AppUpdateInfo: whether an update is available (a: 1 no, 2 yes, 3 in progress), its install status (b) and the allowed update types.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** Update availability: 1 not available, 2 available, 3 an update already in progress. */
    public final int a;
    /** Install status: 11 downloaded. */
    public final int b;
    private final int[] allowedUpdateTypes;

    public AppUpdateInfo(int updateAvailability, int installStatus, int... allowedUpdateTypes) {
        this.a = updateAvailability;
        this.b = installStatus;
        this.allowedUpdateTypes = allowedUpdateTypes.clone();
    }

    /** Whether an update of the type (0 flexible, 1 immediate) may be started. */
    public boolean a(int updateType) {
        for (int allowed : allowedUpdateTypes) {
            if (allowed == updateType) {
                return true;
            }
        }
        return false;
    }
}
