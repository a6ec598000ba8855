// Stand-in for AndroidX lifecycle's observer: what a lifecycle keeps.
package androidx.lifecycle;

public interface LifecycleObserver {
}
