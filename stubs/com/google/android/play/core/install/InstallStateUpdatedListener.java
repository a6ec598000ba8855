// Stand-in for Play Core's InstallStateUpdatedListener: told when an in-app update's install state changes.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
