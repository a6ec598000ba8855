/*
 * One listener type serves many fragments both as a swipe-refresh handler and as a row click
 * handler: each constructor overload picks an integer action code and stores the fragment as an
 * untyped target. onRefresh and onItemClick switch on that code and cast the target back to the
 * fragment type the matching constructor took. Codes 0 to 2 are click codes and 3 to 14 refresh
 * codes. Each refresh branch checks the network through the fragment's activity, then reloads
 * through the fragment or shows its error; each click branch opens a detail screen carrying the
 * tapped row's database key.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DataSnapshot;

import java.util.Objects;

import listener.CategoryClickListener;
import utils.AppUtils;

public final class FragmentActionListener implements CategoryClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Held as Object so one field can hold any of the fragment types; only the constructor that
     * also set actionType fixes its real type, so the casts in both switches depend on the two
     * fields being set together.
     */
    private final Object target;
    /**
     * Set once by a constructor; 0 to 2 are the click codes, 3 to 14 the refresh codes.
     */
    private final int actionType;

    @Override
    public void onRefresh() {
        switch (actionType) {
            case 3: {
				//ASOL/TSOL fragment
                ASOLTSOLFragment self = (ASOLTSOLFragment) target;
                FragmentActivity activity = self.getActivity();
                // Fails fast with a NullPointerException when the fragment has no activity,
                // instead of passing null on to the network check.
                Objects.requireNonNull(activity);
                if (AppUtils.isNetworkAvailable(activity)) {
                    self.loadCategories();
                } else {
                    self.showError();
                }
                break;
            }
            case 4: {
				//Basic fragment term 1
                BasicFragmentTerm1 self = (BasicFragmentTerm1) target;
                // requireActivity throws IllegalStateException when the fragment has no activity,
                // doing the job requireNonNull does in case 3.
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.loadCategories();
                } else {
                    self.showError();
                }
                break;
            }
            case 5: {
				//Basic fragment term3
                BassicLessonFragment3 self = (BassicLessonFragment3) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.loadCategories();
                } else {
                    self.showError();
                }
                break;
            }
            case 6: {
				//Basic fragment term2
                BassicLessonFragmentTerm2NotinUse self = (BassicLessonFragmentTerm2NotinUse) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    // This branch reloads through loadBooks, where cases 3 to 5 call
                    // loadCategories.
                    self.loadBooks();
                } else {
                    self.showError();
                }
                break;
            }
            case 7: {
				//Fragment Exams
                ExamQuestionsFragment self = (ExamQuestionsFragment) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    // Cases 7 to 13 all reload by calling the fragment's setupAdapter.
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 8: {
				//Fragment BulkPurchase
                FragmentBulkPurchase self = (FragmentBulkPurchase) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 9: {
				//Fragment Freebies
                FragmentFreebies self = (FragmentFreebies) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    // Unlike the other branches, the freebies case handles the error here: it
                    // stops the refresh spinner through the fragment's swipeLayout and builds its
                    // own error dialog instead of calling showError.
                    self.swipeLayout.setRefreshing(false);
                    SweetAlertDialog connect = new SweetAlertDialog(self.requireActivity(), SweetAlertDialog.ERROR_TYPE);
                    connect.setTitleText("Oops...")
                            .setContentText("Something went wrong! \n Please check Your connection").show();
                }
                break;
            }
            case 10: {
				//HighSchool Fragment Term1
                HighSchoolFragmentTerm1 self = (HighSchoolFragmentTerm1) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 11: {
				//HighSchool Fragment Term2
                HighSchoolFragmentTerm2 self = (HighSchoolFragmentTerm2) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 12: {
				//HighSchool Fragment Term3
                HighSchoolFragmentTerm3 self = (HighSchoolFragmentTerm3) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            case 13: {
				//Term2 fragment
                Term2Fragment self = (Term2Fragment) target;
                if (AppUtils.isNetworkAvailable(self.requireActivity())) {
                    self.setupAdapter();
                } else {
                    self.showError();
                }
                break;
            }
            // Reached by code 14, which only the TextBooksFragment constructor sets.
            default: {
				//Text books fragment
                TextBooksFragment self = (TextBooksFragment) target;
                FragmentActivity activity = self.getActivity();
                Objects.requireNonNull(activity);
                if (AppUtils.isNetworkAvailable(activity)) {
                    self.loadCategories();
                } else {
                    // TextBooksFragment's error method is named showConnectionError; it stops the
                    // spinner and shows a connection dialog.
                    self.showConnectionError();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        switch (actionType) {
            case 0: {
			//click listener to a single item when in the basic term2 tab
                BassicLessonFragmentTerm2NotinUse self = (BassicLessonFragmentTerm2NotinUse) target;
                Intent bookDetails = new Intent(self.getActivity(), BasicSchoolTerm2BookDetail.class);
                bookDetails.putExtra("BookId", ((DataSnapshot) self.adapter.getSnapshots().getSnapshot(position)).getRef().getKey());
                self.startActivity(bookDetails);
                break;
            }
            case 1: {
			//click listener to a single item when in the Bulk purchase Fragment
                FragmentBulkPurchase self = (FragmentBulkPurchase) target;
                Intent bookDetails = new Intent(self.getActivity(), BulkBookDetail.class);
                bookDetails.putExtra("BookIdBookId", ((DataSnapshot) self.adapter.getSnapshots().getSnapshot(position)).getRef().getKey());
                self.startActivity(bookDetails);
                break;
            }
            // Reached by actionType 2, where target is a FragmentFreebies.
            default: {
			//click listener to a single item when in Freebies Fragment
                FragmentFreebies self = (FragmentFreebies) target;
                Intent bookDetails = new Intent(self.getActivity(), FreebiesBookDetail.class);
                bookDetails.putExtra("BookIdFree", ((DataSnapshot) self.adapter.getSnapshots().getSnapshot(position)).getRef().getKey());
                self.startActivity(bookDetails);
            }
        }
    }

    /**
     * The adapter constructors take values 0 to 2. Each gets the fragment and the row's book, which
     * tells them apart from the refresh constructors; the row's key is read from the fragment's adapter.
     */
    public FragmentActionListener(BassicLessonFragmentTerm2NotinUse target, Books model) {
        // The Books model is accepted but not stored; only the target and the code are kept.
        actionType = 0;
        this.target = target;
    }

    public FragmentActionListener(FragmentBulkPurchase target, Books model) {
        actionType = 1;
        this.target = target;
    }

    public FragmentActionListener(FragmentFreebies target, Books model) {
        actionType = 2;
        this.target = target;
    }

    /**
     * Code 14 only matters in onRefresh, where it reaches the default branch.
     */
    public FragmentActionListener(TextBooksFragment target) {
        actionType = 14;
        this.target = target;
    }

    public FragmentActionListener(ASOLTSOLFragment target) {
        actionType = 3;
        this.target = target;
    }

    public FragmentActionListener(BasicFragmentTerm1 target) {
        actionType = 4;
        this.target = target;
    }

    /**
     * Same fragment type as the code 0 constructor; whether a Books argument is passed alone
     * chooses between row clicks (0) and refresh (6).
     */
    public FragmentActionListener(BassicLessonFragmentTerm2NotinUse target) {
        actionType = 6;
        this.target = target;
    }

    /**
     * Term 3 gets code 5 though it comes after the code 6 constructor; the codes follow the cases
     * in onRefresh, not the order of these constructors.
     */
    public FragmentActionListener(BassicLessonFragment3 target) {
        actionType = 5;
        this.target = target;
    }

    public FragmentActionListener(HighSchoolFragmentTerm1 target) {
        actionType = 10;
        this.target = target;
    }

    public FragmentActionListener(HighSchoolFragmentTerm2 target) {
        actionType = 11;
        this.target = target;
    }

    public FragmentActionListener(HighSchoolFragmentTerm3 target) {
        actionType = 12;
        this.target = target;
    }

    public FragmentActionListener(FragmentFreebies target) {
        actionType = 9;
        this.target = target;
    }

    public FragmentActionListener(FragmentBulkPurchase target) {
        actionType = 8;
        this.target = target;
    }

    public FragmentActionListener(ExamQuestionsFragment target) {
        actionType = 7;
        this.target = target;
    }

    public FragmentActionListener(Term2Fragment target) {
        actionType = 13;
        this.target = target;
    }

}
