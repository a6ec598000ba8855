/*
 * Builds the suggestion listener for SearchActivityBasicTerm2 by handing that screen's suggestion
 * list and search bar to the shared constructor.
 */
package com.gh.sammie.lessonplan.SearchActivities;

/**
 * The suggestion pool of SearchActivityBasicTerm2: every book name under its node
 * (SearchSuggestionsListener does the work).
 */
public class BasicTerm2SuggestionsListener extends SearchSuggestionsListener {

    public BasicTerm2SuggestionsListener(SearchActivityBasicTerm2 activity) {
        super(activity.suggestions, activity.searchBar);
    }
}
