/*
 * Shows the password-restore screen: it styles the status bar, inflates the layout, binds the
 * email field and the two buttons, and obtains the Firebase Auth instance. The back and reset
 * buttons share RestoreClickListener, told apart only by the index passed with the activity.
 */
package com.gh.sammie.lessonplan.Activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;

public class RestoreActivity extends AppCompatActivity {

    public EditText emailField;
    public Button resetPasswordButton, backButton;
    public FirebaseAuth firebaseAuth;
    public SweetAlertDialog resetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        setContentView(R.layout.activity_restore);

        emailField = (EditText) findViewById(R.id.email);
        resetPasswordButton = (Button) findViewById(R.id.btn_reset_password);
        backButton = (Button) findViewById(R.id.btn_back);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Get Firebase auth instance
        firebaseAuth = FirebaseAuth.getInstance();

        // Index 0 goes to the back button and index 1 to the reset button; swapping them swaps
        // which action each button triggers.
        backButton.setOnClickListener(new RestoreClickListener(this,0));

        resetPasswordButton.setOnClickListener(new RestoreClickListener(this,1));
    }
}
