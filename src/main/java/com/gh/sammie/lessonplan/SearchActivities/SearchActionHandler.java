/*
 * Routes pull-to-refresh gestures and whole-list row taps from three search screens to the
 * matching reload or detail screen. actionType, fixed by the constructor, picks the cast in both
 * onRefresh and onItemClick. openBook then maps a search key to a detail activity and the extra
 * name that activity reads. SearchResultClickListener reuses openBook for rows of search results,
 * while this class handles rows of each screen's whole-node adapter.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

import listener.CategoryClickListener;
import utils.AppUtils;

/**
 * Pull-to-refresh of the search screens and the click on a row of their whole-node list. A refresh
 * reloads the list when the network is available, or else shows a toast, as the first load does.
 * A tap opens the book's detail screen with its key. The constructor overload sets actionType, and
 * each case casts target back to the screen that value stands for.
 */
public final class SearchActionHandler implements SwipeRefreshLayout.OnRefreshListener, CategoryClickListener {

    /**
     * Only the cast that matches actionType is valid for this object.
     */
    private final Object target;
    /**
     * 0 for SearchActivity, 1 for SearchActivityBasicTerm2, and 2 for SearchBulkActivities, which
     * each switch takes through its default branch.
     */
    private final int actionType;

    public SearchActionHandler(SearchActivity target) {
        actionType = 0;
        this.target = target;
    }

    public SearchActionHandler(SearchActivityBasicTerm2 target) {
        actionType = 1;
        this.target = target;
    }

    public SearchActionHandler(SearchBulkActivities target) {
        actionType = 2;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (actionType) {
            case 0: {
                SearchActivity self = (SearchActivity) target;
                if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                    self.loadBooks();
                } else {
                    Toast.makeText(self, "Please check your connection", Toast.LENGTH_SHORT).show();
                    // Offline, loadBooks never runs, so the indicator is stopped here. Online,
                    // stopping it is left to loadBooks, as SearchBulkActivities.loadBooks does.
                    self.swipeLayout.setRefreshing(false);
                }
                break;
            }
            case 1: {
                SearchActivityBasicTerm2 self = (SearchActivityBasicTerm2) target;
                if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                    self.loadBooks();
                } else {
                    Toast.makeText(self, "Please check your connection", Toast.LENGTH_SHORT).show();
                    self.swipeLayout.setRefreshing(false);
                }
                break;
            }
            default: {
                SearchBulkActivities self = (SearchBulkActivities) target;
                if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                    self.loadBooks();
                } else {
                    Toast.makeText(self, "Please check your connection", Toast.LENGTH_SHORT).show();
                    self.swipeLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        // Keys are read from each screen's adapter, the whole-node list. SearchResultClickListener
        // reads searchAdapter instead.
        switch (actionType) {
            case 0: {
                SearchActivity self = (SearchActivity) target;
                // SearchActivity passes its own searchId, so the detail screen opened depends on
                // which node that screen is searching.
                openBook(self, self.searchId, self.adapter.getRef(position).getKey());
                break;
            }
            case 1: {
                SearchActivityBasicTerm2 self = (SearchActivityBasicTerm2) target;
                // This screen always opens the basic-term-2 detail screen, whatever node its rows
                // come from.
                openBook(self, "Basic Term 2", self.adapter.getRef(position).getKey());
                break;
            }
            default: {
                SearchBulkActivities self = (SearchBulkActivities) target;
                openBook(self, SearchBulkActivities.SEARCH_ID, self.adapter.getRef(position).getKey());
            }
        }
    }

    /**
     * Opens the detail screen of the node that searchId stands for (the same keys SearchActivity
     * maps to nodes), handing it the book's key under the extra name that screen reads. Any other
     * searchId opens nothing.
     */
    public static void openBook(Activity activity, String searchId, String bookId) {
        Class<?> detail;
        String extra = "BookId";
        // This is a switch on a String, so a null searchId throws NullPointerException before any
        // case is tried.
        switch (searchId) {
            case "Exams":
                detail = ExamDetailActivity.class;
                break;
            case "Basic Term 1":
                detail = BasicSchoolTerm1BookDetail.class;
                break;
            case "Basic Term 2":
                detail = BasicSchoolTerm2BookDetail.class;
                break;
            case "Basic Term 3":
                detail = BasicSchoolTerm3BookDetail.class;
                break;
            case "TextBooks":
                detail = TextBooksDetailFragmentActivity.class;
                break;
            // FreebiesBookDetail and BulkBookDetail read the key under their own extra names, so
            // these two cases override the default "BookId".
            case "Freebies":
                detail = FreebiesBookDetail.class;
                extra = "BookIdFree";
                break;
            case "ASOL Contents":
                detail = ASOLDetailFragmentActivity.class;
                break;
            case "JHSTerm1":
                detail = HighSchoolTerm1BookDetail.class;
                break;
            case "JHSTerm2":
                detail = HighSchoolTerm2BookDetail.class;
                break;
            case "JHSTerm3":
                detail = HighSchoolTerm3BookDetail.class;
                break;
            // SEARCH_ID is a compile-time constant, which is what lets it serve as a case label.
            case SearchBulkActivities.SEARCH_ID:
                detail = BulkBookDetail.class;
                extra = "BookIdBookId";
                break;
            // An unknown key returns here without starting any screen and without showing any
            // message.
            default:
                return;
        }
        // Example: searchId "Freebies" with key k starts FreebiesBookDetail with the extra
        // "BookIdFree" set to k.
        Intent bookDetails = new Intent(activity, detail);
        bookDetails.putExtra(extra, bookId);
        activity.startActivity(bookDetails);
    }
}
