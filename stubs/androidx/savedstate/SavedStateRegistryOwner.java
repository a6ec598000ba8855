// Stand-in for AndroidX's SavedStateRegistryOwner: a thing with a lifecycle.
package androidx.savedstate;

import androidx.lifecycle.Lifecycle;

/**
 * Has only getLifecycle(), unlike AndroidX's interface, which also declares
 * getSavedStateRegistry().
 */
public interface SavedStateRegistryOwner {
    Lifecycle getLifecycle();
}
