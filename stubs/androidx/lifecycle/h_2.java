// Stand-in for AndroidX's Lifecycle: a state and its observers.
package androidx.lifecycle;

public abstract class h_2 {
    public enum c_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    /** Adds an observer. */
    public abstract void a(LifecycleObserver observer);
}
