// Stand-in for AndroidX's SavedStateRegistry: its providers, the restored bundle and whether it was restored.
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

public final class SavedStateRegistry {
    /** The providers by key. */
    public final SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
    /** The restored bundle. */
    public Bundle b;
    /** Whether the state was restored. */
    public boolean c;

    /** Gives the state to save under its key. */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
