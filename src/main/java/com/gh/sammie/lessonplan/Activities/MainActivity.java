/*
 * Landing screen that shows a random teaching quote and the app version, and links to sign-in,
 * registration and password restore. onStart runs before the screen becomes interactive and jumps
 * straight to the dashboard when Firebase already has a signed-in user. A new quote is picked in
 * onCreate and again in each onResume.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;

import java.text.MessageFormat;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    public TextView quoteTextView;
    public Button signInButton;
    public Button signUpButton;
    public Button restorePasswordButton;
    public TextView versionTextView;
    public String appVersion;

    /**
     * Picks one of the 20 hard-coded quotes uniformly at random and shows it.
     */
    public final void displayRandomQuote() {
        String[] quotes =  new String[] {"Wisdom cannot be imparted",
        "The mediocre teacher tells",
        "Kids don't remember what you try to teach them. They remember what you are",
        "The best thing for being sad, replied Merlin, beginning to puff and blow,is to learn something",
        "Those who know, do. Those that understand, teach.",
        "In learning you will teach, and in teaching you will learn.",
        "A police officer came to my house and asked me where I was between 5 and 6.I replied,Kindergarten.",
        "Being a new teacher is like trying to fly an airplane while building it.",
        "A teacher's job is to take a bunch of live wires and see that they are well-grounded.",
        "Being a teacher is not a 9 - 5 job.",
        "Children today are tyrants. They contradict their parents, gobble their food, and tyrannize their teachers.",
        "Dear Friday, I Love You.Sincerely, a Tired Teacher.",
        "Don't judge a teacher until you've walked a mile in her shoes",
        "Don't let the obstacles in the road keep you from being a teacher that ROCKS!",
        "Education is learning what you didn't even know you didn't know.",
        "F.A.I.L. = First Attempt In Learning",
        "Educators are the only people who lose sleep over other people's children.",
        "If your absence won't make any difference, your presence won't either.",
        "If you want to reach your goals, you must shrink the size of your but.",
        "Don't lick the desk."};
        Random r = new Random();
        int Low = 0;
        int High = quotes.length;
        // nextInt(20 - 0) returns 0 to 19, which is exactly the range of valid indices; a result
        // of 19 shows "Don't lick the desk.".
        int Result = r.nextInt(High-Low);
        quoteTextView.setText(MessageFormat.format("{0}", quotes[Result]));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window w = getWindow();
        // Makes the status bar translucent so the layout can draw behind it.
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        signInButton = findViewById(R.id.signin);
        versionTextView = findViewById(R.id.txt_version);
        signUpButton = findViewById(R.id.signup);
        quoteTextView = findViewById(R.id.quotetext);
        restorePasswordButton = findViewById(R.id.restore_password);
        TextView toptext = findViewById(R.id.toptext);
        restorePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RestoreActivity.class));
            }
        });

        // Sign-in navigation goes through ButtonClickListener, unlike the other two buttons, which
        // start their activities inline.
        signInButton.setOnClickListener(new ButtonClickListener(this));
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RegisterActivity.class));
            }
        });
        displayRandomQuote();
        // The version label is a fixed string, so it must be updated here by hand, for example
        // showing "App Version - 3.8".
        appVersion = "3.8";
        versionTextView.setText("App Version - "+ appVersion);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate as well, so on first launch the quote chosen in onCreate is replaced
        // straight away; each return to this screen shows a fresh one.
        displayRandomQuote();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A user who is already signed in skips this screen entirely.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(MainActivity.this, UserDashboardActivity.class));
            // Finishing removes this screen from the back stack, so pressing back on the dashboard
            // does not return here.
            finish();
        }
    }
}
