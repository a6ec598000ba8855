/*
 * Restores a component's saved state into one registry at start and writes it back out later. a()
 * must run once, while the owner's lifecycle is still INITIALIZED. It adds the observers and reads
 * the nested bundle from the incoming one. b() builds a fresh nested bundle from registry.b and
 * every registered provider. Both methods use the same bundle key, so what b() writes is what a()
 * reads on the next start; changing one key without the other loses the state.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

public final class SavedStateRegistryController {
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    /**
     * Restores state only once, and only while the owner is still INITIALIZED. A second restore or
     * a later call throws. A null bundle still marks the registry restored.
     */
    public void a(Bundle bundle) {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // The lifecycle state is tested before registry.c, so a repeat call after the owner has
        // moved past INITIALIZED throws the initialization message, not the already-restored one.
        if (((LifecycleRegistry) lifecycle).state == Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(new Recreator(this.owner));
            SavedStateRegistry registry = this.registry;
            if (!registry.c) {
                if (bundle != null) {
                    registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                lifecycle.addObserver(new SavedStateRegistry$1(registry));
                registry.c = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    /**
     * Restored entries are copied first, so a provider that writes the same key replaces the
     * restored bundle.
     */
    public void b(Bundle bundle) {
        SavedStateRegistry registry = this.registry;
        Bundle savedState = new Bundle();
        Bundle restoredState = registry.b;
        if (restoredState != null) {
            savedState.putAll(restoredState);
        }
        // iteratorWithAdditions also visits providers registered while this loop runs, and each
        // provider's saveState is called once per b() call.
        SafeIterableMap.IteratorWithAdditions iterator = registry.components.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            savedState.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
    }

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }
}
