// Stand-in for AndroidX's Lifecycle: a state and its observers.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    /** Adds an observer. */
    public abstract void addObserver(LifecycleObserver observer);
}
