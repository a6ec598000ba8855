/*
 * Routes one click to the screen object the listener was built with, using an int tag set by the
 * chosen constructor overload. The tag and the target are final and set together, so an instance
 * serves one screen for its whole life. The cast in onClick holds only because each tag comes from
 * exactly one overload. For fragments the network is checked through requireActivity at click
 * time, so the fragment must be attached when the click arrives.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;
import com.gh.sammie.lessonplan.Fragment.ExamQuestionsFragment;
import com.gh.sammie.lessonplan.Fragment.FragmentBulkPurchase;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm2;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm3;
import com.gh.sammie.lessonplan.Fragment.Term2Fragment;
import com.gh.sammie.lessonplan.Fragment.TextBooksFragment;

import utils.AppUtils;

/**
 * One click listener for several screens; the constructor overload sets actionType, and onClick
 * casts target back to the type that value stands for. The welcome screen's sign-in button opens
 * the login screen, the ASOL detail screen's download button starts the download, and each
 * fragment's refresh button reloads its list when the network is available, or else shows that
 * fragment's connection error.
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Typed as Object so one field can hold any of the nine screen types; onClick casts it back
     * according to actionType.
     */
    private final Object target;
    /**
     * Ranges from 0 to 8, one value per constructor. Value 8 has no case of its own and lands in
     * default, which casts to TextBooksFragment.
     */
    private final int actionType;

    /**
     * Each overload pairs a fixed tag with its parameter type. A new screen needs a new overload,
     * tag and case; otherwise its tag falls into default and that cast throws ClassCastException.
     */
    public ButtonClickListener(MainActivity target) {
        actionType = 0;
        this.target = target;
    }

    public ButtonClickListener(ASOLDetailFragmentActivity target) {
        actionType = 1;
        this.target = target;
    }

    public ButtonClickListener(ExamQuestionsFragment target) {
        actionType = 2;
        this.target = target;
    }

    public ButtonClickListener(FragmentBulkPurchase target) {
        actionType = 3;
        this.target = target;
    }

    public ButtonClickListener(HighSchoolFragmentTerm1 target) {
        actionType = 4;
        this.target = target;
    }

    public ButtonClickListener(HighSchoolFragmentTerm2 target) {
        actionType = 5;
        this.target = target;
    }

    public ButtonClickListener(HighSchoolFragmentTerm3 target) {
        actionType = 6;
        this.target = target;
    }

    public ButtonClickListener(Term2Fragment target) {
        actionType = 7;
        this.target = target;
    }

    public ButtonClickListener(TextBooksFragment target) {
        actionType = 8;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Example: a listener built from HighSchoolFragmentTerm2 has actionType 5. A click casts
        // target to HighSchoolFragmentTerm2 and calls its setupAdapter when online or its
        // showError when not.
        switch (actionType) {
            case 0: {
                MainActivity self = (MainActivity) target;
                // The welcome screen is not finished, so back from the login screen returns to it.
                self.startActivity(new Intent(self, LoginActivity.class));
                break;
            }
            case 1: {
                ASOLDetailFragmentActivity self = (ASOLDetailFragmentActivity) target;
                self.requestStoragePermissionAndDownload();
                break;
            }
            case 2: {
                ExamQuestionsFragment self = (ExamQuestionsFragment) target;
                // The network is checked on every tap, so a refresh that failed offline can
                // succeed on a later tap once the connection returns.
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 3: {
                FragmentBulkPurchase self = (FragmentBulkPurchase) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 4: {
                HighSchoolFragmentTerm1 self = (HighSchoolFragmentTerm1) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 5: {
                HighSchoolFragmentTerm2 self = (HighSchoolFragmentTerm2) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 6: {
                HighSchoolFragmentTerm3 self = (HighSchoolFragmentTerm3) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 7: {
                Term2Fragment self = (Term2Fragment) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            default: {
                TextBooksFragment self = (TextBooksFragment) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    // TextBooksFragment reloads with loadCategories and reports with
                    // showConnectionError, unlike the setupAdapter and showError pair the other
                    // fragments use.
                    self.loadCategories();
                } else {
                    self.showConnectionError();
                }
            }
        }
    }
}
