/*
 * Scrolls the dashboard's ScrollView to the categories title's bottom edge, reading both views
 * from the fragment only when run.
 */
package com.gh.sammie.lessonplan.Fragment;

public class ScrollToCategoriesTask implements Runnable {
    public final DashboardFragment fragment;

    public ScrollToCategoriesTask(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.scrollView.scrollTo(0,
                fragment.categoriesTitle.getBottom());

    }
}
