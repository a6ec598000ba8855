package com.gh.sammie.lessonplan.Activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.sammie.lessonplan.ListActivities.ASOLFragmentListActivity;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm1ListActivity;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm2ListActivity;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm3ListActivity;
import com.gh.sammie.lessonplan.ListActivities.ExamListActivity;
import com.gh.sammie.lessonplan.ListActivities.HighSchoolTerm1ListActivity;
import com.gh.sammie.lessonplan.ListActivities.HighSchoolTerm2ListActivity;
import com.gh.sammie.lessonplan.ListActivities.HighSchoolTerm3ListActivity;
import com.gh.sammie.lessonplan.ListActivities.TextBooksFragmentListActivity;

import utils.AppUtils;

/**
 * Pull-to-refresh of the nine book lists; the first load of each list (g1_2, posted in onCreate)
 * runs the same onRefresh once. Each case reads the "CategoryId" extra into the screen's id field,
 * then loads that category's books when the network is available, or else shows the screen's error
 * dialog. Without an id nothing is loaded. The constructor overload sets actionType, and each case
 * casts target back to the screen that value stands for.
 */
public final class RestoreResultListener implements SwipeRefreshLayout.OnRefreshListener {

    private final Object target;
    private final int actionType;

    public RestoreResultListener(ASOLFragmentListActivity target) {
        actionType = 0;
        this.target = target;
    }

    public RestoreResultListener(BasicTerm1ListActivity target) {
        actionType = 1;
        this.target = target;
    }

    public RestoreResultListener(BasicTerm2ListActivity target) {
        actionType = 2;
        this.target = target;
    }

    public RestoreResultListener(BasicTerm3ListActivity target) {
        actionType = 3;
        this.target = target;
    }

    public RestoreResultListener(ExamListActivity target) {
        actionType = 4;
        this.target = target;
    }

    public RestoreResultListener(HighSchoolTerm1ListActivity target) {
        actionType = 5;
        this.target = target;
    }

    public RestoreResultListener(HighSchoolTerm2ListActivity target) {
        actionType = 6;
        this.target = target;
    }

    public RestoreResultListener(HighSchoolTerm3ListActivity target) {
        actionType = 7;
        this.target = target;
    }

    public RestoreResultListener(TextBooksFragmentListActivity target) {
        actionType = 8;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (actionType) {
            case 0: {
                ASOLFragmentListActivity self = (ASOLFragmentListActivity) target;
                if (self.getIntent() != null) {
                    self.emptyMessage = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.emptyMessage != null && !self.emptyMessage.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.emptyMessage);
                    } else {
                        self.showErrorDialog();
                    }
                }
                break;
            }
            case 1: {
                BasicTerm1ListActivity self = (BasicTerm1ListActivity) target;
                if (self.getIntent() != null) {
                    self.emptyMessage = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.emptyMessage != null && !self.emptyMessage.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.emptyMessage);
                    } else {
                        self.showErrorDialog();
                    }
                }
                break;
            }
            case 2: {
                BasicTerm2ListActivity self = (BasicTerm2ListActivity) target;
                if (self.getIntent() != null) {
                    self.placeholder = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.placeholder != null && !self.placeholder.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.placeholder);
                    } else {
                        self.showErrorDialog();
                    }
                }
                break;
            }
            case 3: {
                BasicTerm3ListActivity self = (BasicTerm3ListActivity) target;
                if (self.getIntent() != null) {
                    self.placeholder = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.placeholder != null && !self.placeholder.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.placeholder);
                    } else {
                        self.showErrorDialog();
                    }
                }
                break;
            }
            case 4: {
                ExamListActivity self = (ExamListActivity) target;
                if (self.getIntent() != null) {
                    self.placeholder = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.placeholder != null && !self.placeholder.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.placeholder);
                    } else {
                        self.showErrorDialog();
                    }
                }
                break;
            }
            case 5: {
                HighSchoolTerm1ListActivity self = (HighSchoolTerm1ListActivity) target;
                if (self.getIntent() != null) {
                    self.placeholder = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.placeholder != null && !self.placeholder.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.placeholder);
                    } else {
                        self.showErrorDialog();
                    }
                }
                break;
            }
            case 6: {
                HighSchoolTerm2ListActivity self = (HighSchoolTerm2ListActivity) target;
                if (self.getIntent() != null) {
                    self.unusedText = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.unusedText != null && !self.unusedText.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.unusedText);
                    } else {
                        self.showConnectionError();
                    }
                }
                break;
            }
            case 7: {
                HighSchoolTerm3ListActivity self = (HighSchoolTerm3ListActivity) target;
                if (self.getIntent() != null) {
                    self.unusedText = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.unusedText != null && !self.unusedText.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.unusedText);
                    } else {
                        self.showConnectionError();
                    }
                }
                break;
            }
            default: {
                TextBooksFragmentListActivity self = (TextBooksFragmentListActivity) target;
                if (self.getIntent() != null) {
                    self.placeholder = self.getIntent().getStringExtra("CategoryId");
                }
                if (self.placeholder != null && !self.placeholder.isEmpty()) {
                    if (AppUtils.isNetworkAvailable(self.getBaseContext())) {
                        self.loadBooks(self.placeholder);
                    } else {
                        self.showConnectionError();
                    }
                }
            }
        }
    }
}
