/*
 * Shows a contact screen: on creation it only inflates the activity_contact layout and keeps no
 * state or further logic.
 */
package com.gh.sammie.lessonplan.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gh.sammie.lessonplan.R;

public class ContactActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }
}
