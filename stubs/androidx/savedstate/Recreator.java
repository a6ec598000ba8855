// Stand-in for AndroidX's Recreator: the observer that the restore adds for its owner.
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Has no lifecycle callback, unlike AndroidX's Recreator, which restores its registered components
 * when its owner is created.
 */
public final class Recreator implements LifecycleObserver {
    public final SavedStateRegistryOwner owner;

    public Recreator(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }
}
