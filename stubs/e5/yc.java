// Stand-in for Firebase Messaging's topic continuation: once messaging is ready, subscribes it to the topic.
package e5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public class yc implements SuccessContinuation<FirebaseMessaging, Void> {
    public final String a;
    /** The case of the shrunk continuation; this stand-in has only the subscribe case. */
    public final int b;

    public yc(String topic, int kind) {
        this.a = topic;
        this.b = kind;
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        messaging.topics.add(a);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
