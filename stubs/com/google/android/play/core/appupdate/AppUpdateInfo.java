// Stand-in for Play Core's AppUpdateInfo: whether an update is available, its install status and the allowed update types.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;
    private final int[] allowedUpdateTypes;

    public AppUpdateInfo(int updateAvailability, int installStatus, int... allowedUpdateTypes) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.allowedUpdateTypes = allowedUpdateTypes.clone();
    }

    /** Update availability: 1 not available, 2 available, 3 an update already in progress. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** Install status: 11 downloaded. */
    public int installStatus() {
        return installStatus;
    }

    /** Whether an update of the type (0 flexible, 1 immediate) may be started. */
    public boolean isUpdateTypeAllowed(int updateType) {
        // Decided by the constructor's list alone; Play Core checks whether Play supplied an
        // update intent for the type.
        for (int allowed : allowedUpdateTypes) {
            if (allowed == updateType) {
                return true;
            }
        }
        return false;
    }
}
