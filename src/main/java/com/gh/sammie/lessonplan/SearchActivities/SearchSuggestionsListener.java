/*
 * Keeps a search screen's list of book names in step with a database node. It holds the screen's
 * own suggestions list and search bar rather than copies, so the clear-and-refill in onDataChange
 * is exactly what the screen's keystroke filter reads. The two screen constructors only pull those
 * two members out of the activity. A cancel is only logged and leaves the last pool in place.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.List;

/**
 * Fills a search screen's suggestion pool with the name of every book under the node it listens
 * to, and hands the pool to the search bar. Each change of the node rebuilds the pool.
 */
public class SearchSuggestionsListener implements ValueEventListener {
    /**
     * Shared with the activity that owns it, and changed in place by onDataChange.
     */
    public final List<String> suggestions;
    public final MaterialSearchBar searchBar;

    public SearchSuggestionsListener(SearchActivity activity) {
        this(activity.suggestions, activity.searchBar);
    }

    public SearchSuggestionsListener(SearchBulkActivities activity) {
        this(activity.suggestions, activity.searchBar);
    }

    public SearchSuggestionsListener(List<String> suggestions, MaterialSearchBar searchBar) {
        this.suggestions = suggestions;
        this.searchBar = searchBar;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Cleared first so that a removed or renamed book drops out. Duplicate names are kept as
        // separate entries.
        suggestions.clear();
        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
            Books book = postSnapshot.getValue(Books.class);
            // A child that maps to no Books, or that has no name, is skipped rather than added as
            // null.
            if (book != null && book.getName() != null) {
                suggestions.add(book.getName());
            }
        }
        searchBar.setLastSuggestions(suggestions);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        Log.w("SearchSuggestions", "Listener was cancelled");
    }
}
