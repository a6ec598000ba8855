/*
 * Turns a finished account-creation task into the profile write. On success it takes the new uid
 * from the activity's firebaseAuth and stores the Users/<uid> reference in the activity's
 * userDatabaseReference field. It then chains the write's result to SignUpSuccessListener, so the
 * dashboard opens only after both the account and its record exist.
 */
package com.gh.sammie.lessonplan.Activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

/**
 * Ends the email sign-up: the new account's record (name, email and the encrypted password) is
 * written under Users/<uid>, and SignUpSuccessListener opens the dashboard once it is saved. A
 * refused sign-up shows the error. The plain password is not kept; Firebase Auth holds it.
 */
public final class SignUpCompleteListener implements OnCompleteListener<AuthResult> {
    /**
     * The activity is kept so the callback can reach its dialog, auth instance and database field
     * after the task ends.
     */
    public final RegisterActivity activity;
    public final String email;
    public final String fullName;
    public final String encryptedPassword;

    public SignUpCompleteListener(RegisterActivity activity, String email, String password, String fullName,
                                  String encryptedPassword) {
        this.activity = activity;
        this.email = email;
        this.fullName = fullName;
        this.encryptedPassword = encryptedPassword;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Dismissed before the branch so the progress dialog closes on both outcomes.
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            // After a successful create the new account is the signed-in user, so getCurrentUser()
            // is expected to be non-null here.
            String userId = activity.firebaseAuth.getCurrentUser().getUid();
            activity.userDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Users").child(userId);
            HashMap<String, Object> recordMap = RecordMapFactory.create("name", fullName);
            recordMap.put("email", email);
            recordMap.put("password", encryptedPassword);
            // setValue replaces the whole node, so any earlier data at Users/<uid> is overwritten
            // by these three entries.
            activity.userDatabaseReference.setValue(recordMap)
                    .addOnCompleteListener(new SignUpSuccessListener(activity));
        } else {
            activity.showResponseDialog("Sign up failed", task.getException().getMessage());
        }
    }
}
