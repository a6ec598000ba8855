/*
 * Defers a screen's first list load to a posted Runnable that runs the same onRefresh a pull
 * gesture would, so the first load and later refreshes share one path. Each constructor picks the
 * refresh listener for its screen and records the fragment when there is one. run checks that
 * fragment before refreshing.
 */
package com.gh.sammie.lessonplan.Utils;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.sammie.lessonplan.Fragment.ASOLTSOLFragment;
import com.gh.sammie.lessonplan.Fragment.BasicFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.BassicLessonFragment3;
import com.gh.sammie.lessonplan.Fragment.ExamQuestionsFragment;
import com.gh.sammie.lessonplan.Fragment.FragmentActionListener;
import com.gh.sammie.lessonplan.Fragment.FragmentBulkPurchase;
import com.gh.sammie.lessonplan.Fragment.FragmentFreebies;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm2;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm3;
import com.gh.sammie.lessonplan.Fragment.Term2Fragment;
import com.gh.sammie.lessonplan.Fragment.TextBooksFragment;
import com.gh.sammie.lessonplan.ListActivities.ASOLFragmentListActivity;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm1ListActivity;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm2ListActivity;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm3ListActivity;
import com.gh.sammie.lessonplan.ListActivities.BookListRefreshListener;
import com.gh.sammie.lessonplan.ListActivities.ExamListActivity;
import com.gh.sammie.lessonplan.ListActivities.HighSchoolTerm1ListActivity;
import com.gh.sammie.lessonplan.ListActivities.HighSchoolTerm2ListActivity;
import com.gh.sammie.lessonplan.ListActivities.HighSchoolTerm3ListActivity;
import com.gh.sammie.lessonplan.ListActivities.TextBooksFragmentListActivity;

/**
 * A Runnable, posted by a screen to load its list once.
 * A book list posts it from onCreate for its first load, which is its pull-to-refresh run once
 * (BookListRefreshListener: the category's books when online, else the error dialog). A category
 * fragment posts it 3 seconds after its first launch, which runs the fragment's swipe refresh once
 * (FragmentActionListener: reload when online, else the fragment's error); a fragment that has
 * left its activity by then is skipped.
 */
public final class FirstLoadTask implements Runnable {

    /**
     * The fragment that posted this, or null for a book list.
     */
    private final Fragment fragment;
    /**
     * Built once in the constructor. Every run calls it with the same screen.
     */
    private final SwipeRefreshLayout.OnRefreshListener refresh;

    /**
     * The list-activity constructors leave fragment null, so run never holds back their refresh.
     */
    public FirstLoadTask(ASOLFragmentListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(BasicTerm1ListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(BasicTerm2ListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(BasicTerm3ListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(ExamListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(HighSchoolTerm1ListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(HighSchoolTerm2ListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(HighSchoolTerm3ListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    public FirstLoadTask(TextBooksFragmentListActivity target) {
        fragment = null;
        refresh = new BookListRefreshListener(target);
    }

    /**
     * The fragment constructors keep the fragment so that run can check it is still attached
     * before refreshing.
     */
    public FirstLoadTask(ASOLTSOLFragment target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(BasicFragmentTerm1 target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(BassicLessonFragment3 target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(ExamQuestionsFragment target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(FragmentBulkPurchase target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(FragmentFreebies target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(HighSchoolFragmentTerm1 target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(HighSchoolFragmentTerm2 target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(HighSchoolFragmentTerm3 target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(Term2Fragment target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    public FirstLoadTask(TextBooksFragment target) {
        fragment = target;
        refresh = new FragmentActionListener(target);
    }

    @Override
    public void run() {
        // getActivity() returns null once the fragment is no longer attached. Such a run does
        // nothing and is not retried, while a book list always refreshes.
        if (fragment == null || fragment.getActivity() != null) {
            refresh.onRefresh();
        }
    }
}
