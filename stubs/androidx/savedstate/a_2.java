// Stand-in for AndroidX's SavedStateRegistry: its providers, the restored bundle and whether it was restored.
package androidx.savedstate;

import android.os.Bundle;

public final class a_2 {
    /** The providers by key. */
    public final m.b_2<String, b_2> a = new m.b_2<>();
    /** The restored bundle. */
    public Bundle b;
    /** Whether the state was restored. */
    public boolean c;

    /** Gives the state to save under its key. */
    public interface b_2 {
        Bundle a();
    }
}
