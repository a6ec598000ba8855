/*
 * Exercises a SavedStateRegistryController built over a bare LifecycleRegistry by calling its
 * one-letter methods with Bundles and reading the registry's fields directly. The registry's state
 * travels nested under KEY inside the outer Bundle. The tests check both directions: what a Bundle
 * handed to a leaves in the registry, and what b(out) leaves in out. JUnit makes a new instance
 * for each test, so every test starts with a fresh lifecycle and controller.
 */
package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private final LifecycleRegistry lifecycle = new LifecycleRegistry();
    /**
     * The lambda stands in as the lifecycle owner, so the controller sees whatever state a test
     * puts into lifecycle.
     */
    private final SavedStateRegistryController controller = new SavedStateRegistryController(() -> lifecycle);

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

        // The first call must leave c true and b equal to the inner Bundle stored under KEY, not
        // the outer saved Bundle.
        assertTrue(controller.registry.c);
        assertEquals("restored", controller.registry.b.getString("a"));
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

        assertTrue(controller.registry.c);
        assertNull(controller.registry.b);
    }

    @Test
    public void restoreIsRefusedOnceTheOwnerIsPastInitialized() {
        // Moving the lifecycle past INITIALIZED, here to CREATED, is enough to make the very first
        // call throw.
        lifecycle.state = Lifecycle.State.CREATED;
        try {
            controller.a(new Bundle());
            fail("a restore after initialization must be refused");
        } catch (IllegalStateException expected) {
            // No observer is registered when the call is refused, so the state check comes before
            // any registration.
            assertEquals(0, lifecycle.observers.size());
        }
    }

    @Test
    public void saveWritesRestoredEntriesThenProviders() {
        Bundle restored = new Bundle();
        restored.putBundle("kept", bundleOf("x", "old"));
        restored.putBundle("replaced", bundleOf("x", "old"));
        // b and components are set directly, without going through a, so the test looks only at
        // how saving merges the two.
        controller.registry.b = restored;
        controller.registry.components.put("replaced", () -> bundleOf("x", "new"));
        controller.registry.components.put("added", () -> bundleOf("x", "added"));

        Bundle out = new Bundle();
        // Worked case: kept exists only in b and survives, replaced is in both and the provider's
        // value wins, and added exists only in components and still appears. This shows providers
        // are written after the restored entries.
        controller.b(out);

        Bundle state = out.getBundle(KEY);
        assertEquals("old", state.getBundle("kept").getString("x"));
        assertEquals("new", state.getBundle("replaced").getString("x"));
        assertEquals("added", state.getBundle("added").getString("x"));
    }
}
