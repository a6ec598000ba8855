/*
 * Opens the detail screen for a tapped row of a search-result list in SearchActivity or
 * SearchBulkActivities. The key is read from the screen's searchAdapter at the tapped position and
 * passed, with a search key, to SearchActionHandler.openBook. openBook picks the activity and the
 * extra name.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import android.view.View;

import listener.CategoryClickListener;

/**
 * The click on a row of a search result: opens the book's detail screen with the key of the row in
 * the screen's search adapter. The constructor overload sets actionType, and onItemClick casts
 * target back to the screen that value stands for.
 */
public final class SearchResultClickListener implements CategoryClickListener {

    private final Object target;
    /**
     * 0 for SearchActivity, and 1 for SearchBulkActivities, which is taken by the default branch.
     */
    private final int actionType;

    public SearchResultClickListener(SearchActivity target) {
        actionType = 0;
        this.target = target;
    }

    public SearchResultClickListener(SearchBulkActivities target) {
        actionType = 1;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        switch (actionType) {
            case 0: {
                SearchActivity self = (SearchActivity) target;
                // The current searchId of SearchActivity decides the detail screen. An id that
                // openBook does not know opens nothing.
                SearchActionHandler.openBook(self, self.searchId, self.searchAdapter.getRef(position).getKey());
                break;
            }
            default: {
                SearchBulkActivities self = (SearchBulkActivities) target;
                SearchActionHandler.openBook(self, SearchBulkActivities.SEARCH_ID,
                        self.searchAdapter.getRef(position).getKey());
            }
        }
    }
}
