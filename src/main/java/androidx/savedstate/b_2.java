package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.h_2;
import androidx.lifecycle.n_2;

import java.util.Map;

public final class b_2 {
    public final c_2 a;
    public final a_2 b;

    /**
     * Restores state only once, and only while the owner is still INITIALIZED. A second restore or
     * a later call throws. A null bundle still marks the registry restored.
     */
    public void a(Bundle bundle) {
        h_2 lifecycle = this.a.getLifecycle();
        if (((n_2) lifecycle).b == h_2.c_2.INITIALIZED) {
            lifecycle.a(new Recreator(this.a));
            a_2 registry = this.b;
            if (!registry.c) {
                if (bundle != null) {
                    registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                lifecycle.a(new SavedStateRegistry$1(registry));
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
        a_2 registry = this.b;
        Bundle savedState = new Bundle();
        Bundle restoredState = registry.b;
        if (restoredState != null) {
            savedState.putAll(restoredState);
        }
        m.b_2.d_2 iterator = registry.a.f();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            savedState.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
    }

    public b_2(c_2 owner) {
        this.a = owner;
        this.b = new a_2();
    }
}
