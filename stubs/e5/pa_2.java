// Stand-in for Firebase Auth's create-user request: an account for an email and password, signed in once made.
package e5;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public class pa_2 extends lc {
    public final String email;
    public final String password;
    public final String tenantId;

    public pa_2(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }

    @Override
    public Task<AuthResult> run(oa_2 api) {
        return api.createAccount(email, password, callback);
    }
}
