package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.lifecycle.h_2;
import androidx.lifecycle.n_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private final n_2 lifecycle = new n_2();
    private final b_2 controller = new b_2(() -> lifecycle);

    private static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void restoreTakesTheSavedBundleOnce() {
        Bundle saved = new Bundle();
        saved.putBundle(KEY, bundleOf("a", "restored"));

        controller.a(saved);

        assertTrue(controller.b.c);
        assertEquals("restored", controller.b.b.getString("a"));
        assertEquals(2, lifecycle.observers.size());
        try {
            controller.a(saved);
            fail("a second restore must be refused");
        } catch (IllegalStateException expected) {
            assertEquals("SavedStateRegistry was already restored.", expected.getMessage());
        }
    }

    @Test
    public void restoreWithoutBundleStillMarksTheRegistryRestored() {
        controller.a(null);

        assertTrue(controller.b.c);
        assertNull(controller.b.b);
    }

    @Test
    public void restoreIsRefusedOnceTheOwnerIsPastInitialized() {
        lifecycle.b = h_2.c_2.CREATED;
        try {
            controller.a(new Bundle());
            fail("a restore after initialization must be refused");
        } catch (IllegalStateException expected) {
            assertEquals(0, lifecycle.observers.size());
        }
    }

    @Test
    public void saveWritesRestoredEntriesThenProviders() {
        Bundle restored = new Bundle();
        restored.putBundle("kept", bundleOf("x", "old"));
        restored.putBundle("replaced", bundleOf("x", "old"));
        controller.b.b = restored;
        controller.b.a.put("replaced", () -> bundleOf("x", "new"));
        controller.b.a.put("added", () -> bundleOf("x", "added"));

        Bundle out = new Bundle();
        controller.b(out);

        Bundle state = out.getBundle(KEY);
        assertEquals("old", state.getBundle("kept").getString("x"));
        assertEquals("new", state.getBundle("replaced").getString("x"));
        assertEquals("added", state.getBundle("added").getString("x"));
    }
}
