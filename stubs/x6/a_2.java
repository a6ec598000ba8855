// Stand-in for Play Core's InstallStateUpdatedListener: told when an in-app update's install state changes.
package x6;

import com.google.android.play.core.install.InstallState;

public interface a_2 {
    void onStateUpdate(InstallState state);
}
