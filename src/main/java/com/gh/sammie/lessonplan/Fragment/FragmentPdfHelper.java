/*
 * Activity whose only job is to place a MyLessonPdfFragment in its content area.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentPdfHelper extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
            // replace swaps out any fragment in the content view; commit applies the change
            // asynchronously.
            fragmentTransaction.replace(android.R.id.content, new MyLessonPdfFragment());
            fragmentTransaction.commit();
        }
    }
}
