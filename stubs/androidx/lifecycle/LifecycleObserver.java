// Stand-in for AndroidX lifecycle's observer: what a lifecycle keeps and tells of its changes.
package androidx.lifecycle;

public interface LifecycleObserver {
}
