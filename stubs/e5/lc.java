// Stand-in for Firebase Auth's API request: made for an app, it tells its callback whom it signed in.
package e5;

import com.google.android.gms.tasks.Task;
import com.google.firebase.a_2;
import com.google.firebase.auth.AuthResult;

import k7.e0_2;

public abstract class lc {
    public a_2 app;
    public e0_2 callback;

    /** The app the request is for. */
    public void d(a_2 app) {
        this.app = app;
    }

    /** The callback told of the signed-in user. */
    public void f(e0_2 callback) {
        this.callback = callback;
    }

    public abstract Task<AuthResult> run(oa_2 api);
}
