// Stand-in for Firebase Auth's sign-in callback: makes the user a request signed in the auth's current user.
package k7;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class e0_2 {
    public final FirebaseAuth a;

    public e0_2(FirebaseAuth auth) {
        this.a = auth;
    }

    public void signedIn(FirebaseUser user) {
        a.updateCurrentUser(user);
    }
}
