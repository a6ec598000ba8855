// Stand-in for AndroidX's LifecycleRegistry: keeps the current state and the observers added.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class n_2 extends h_2 {
    /** The current state. */
    public h_2.c_2 b = h_2.c_2.INITIALIZED;
    public final List<LifecycleObserver> observers = new ArrayList<>();

    @Override
    public void a(LifecycleObserver observer) {
        observers.add(observer);
    }
}
