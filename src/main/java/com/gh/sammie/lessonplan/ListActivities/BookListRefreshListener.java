/*
 * Turns a pull-to-refresh gesture, or the first load posted at startup, into a category reload on
 * one of nine book-list screens. The listener keeps the screen as a plain Object and a number from
 * 0 to 8, chosen by which constructor ran. onRefresh casts the screen back and hands its own
 * loadBooks and offline action to reload. categoryOf runs first, so the id stored on the screen is
 * taken from its Intent again before reload checks it.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.function.Consumer;

import utils.AppUtils;

/**
 * Pull-to-refresh of the nine book lists; the first load of each list (FirstLoadTask, posted in onCreate)
 * runs the same onRefresh once. Each case reads the "CategoryId" extra into the screen's id field,
 * then loads that category's books when the network is available, or else shows the screen's error
 * dialog. Without an id nothing is loaded. The constructor overload sets actionType, and each case
 * casts target back to the screen that value stands for.
 */
public final class BookListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Held as Object so that one field can serve all nine screen types. For a given actionType,
     * only the matching cast in onRefresh is valid.
     */
    private final Object target;
    /**
     * Fixed by the constructor: 0 for ASOLFragmentListActivity, 1 to 3 for the basic terms, 4 for
     * exams, 5 to 7 for the high-school terms, and 8 for text books, which the default branch
     * takes.
     */
    private final int actionType;

    public BookListRefreshListener(ASOLFragmentListActivity target) {
        actionType = 0;
        this.target = target;
    }

    public BookListRefreshListener(BasicTerm1ListActivity target) {
        actionType = 1;
        this.target = target;
    }

    public BookListRefreshListener(BasicTerm2ListActivity target) {
        actionType = 2;
        this.target = target;
    }

    public BookListRefreshListener(BasicTerm3ListActivity target) {
        actionType = 3;
        this.target = target;
    }

    public BookListRefreshListener(ExamListActivity target) {
        actionType = 4;
        this.target = target;
    }

    public BookListRefreshListener(HighSchoolTerm1ListActivity target) {
        actionType = 5;
        this.target = target;
    }

    public BookListRefreshListener(HighSchoolTerm2ListActivity target) {
        actionType = 6;
        this.target = target;
    }

    public BookListRefreshListener(HighSchoolTerm3ListActivity target) {
        actionType = 7;
        this.target = target;
    }

    public BookListRefreshListener(TextBooksFragmentListActivity target) {
        actionType = 8;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Each case writes the id back onto the screen before it reloads. Afterwards the screen's
        // categoryId holds the id that this run used, including null.
        switch (actionType) {
            case 0: {
                ASOLFragmentListActivity self = (ASOLFragmentListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showErrorDialog);
                break;
            }
            case 1: {
                BasicTerm1ListActivity self = (BasicTerm1ListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showErrorDialog);
                break;
            }
            case 2: {
                BasicTerm2ListActivity self = (BasicTerm2ListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showErrorDialog);
                break;
            }
            case 3: {
                BasicTerm3ListActivity self = (BasicTerm3ListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showErrorDialog);
                break;
            }
            case 4: {
                ExamListActivity self = (ExamListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showErrorDialog);
                break;
            }
            case 5: {
                HighSchoolTerm1ListActivity self = (HighSchoolTerm1ListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showErrorDialog);
                break;
            }
            // Case 6, case 7 and the default branch pass showConnectionError as the offline
            // action. The other cases pass showErrorDialog.
            case 6: {
                HighSchoolTerm2ListActivity self = (HighSchoolTerm2ListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showConnectionError);
                break;
            }
            case 7: {
                HighSchoolTerm3ListActivity self = (HighSchoolTerm3ListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showConnectionError);
                break;
            }
            default: {
                TextBooksFragmentListActivity self = (TextBooksFragmentListActivity) target;
                self.categoryId = categoryOf(self, self.categoryId);
                reload(self, self.categoryId, self::loadBooks, self::showConnectionError);
                break;
            }
        }
    }

    /** The "CategoryId" extra the screen was opened with; current when it has no Intent. */
    private static String categoryOf(Activity screen, String current) {
        // When the screen has an Intent but no "CategoryId" extra, the result is null and replaces
        // the stored id. Example: a screen whose stored id is "7" and whose Intent lacks the extra
        // ends with categoryId null, and reload then loads nothing.
        return screen.getIntent() != null ? screen.getIntent().getStringExtra("CategoryId") : current;
    }

    /** Loads the category's books when the network is available, else shows the error; nothing without an id. */
    private static void reload(Activity screen, String categoryId, Consumer<String> loadBooks, Runnable showError) {
        // A null id and an empty id are both skipped silently. Neither shows an error, and neither
        // touches the refresh indicator here.
        if (categoryId != null && !categoryId.isEmpty()) {
            // Connectivity is checked on every call, so a refresh made after the network comes
            // back loads normally.
            if (AppUtils.isNetworkAvailable(screen.getBaseContext())) {
                loadBooks.accept(categoryId);
            } else {
                showError.run();
            }
        }
    }
}
