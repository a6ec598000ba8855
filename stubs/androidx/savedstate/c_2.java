// Stand-in for AndroidX's SavedStateRegistryOwner: a thing with a lifecycle.
package androidx.savedstate;

import androidx.lifecycle.h_2;

public interface c_2 {
    h_2 getLifecycle();
}
