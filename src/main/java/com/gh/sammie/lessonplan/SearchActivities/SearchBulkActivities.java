/*
 * Shows the whole "BulkDatabase" node as a grid, keeps a pool of book names for the search bar,
 * and swaps in a name-matched result list when a search is confirmed. onCreate wires up the views,
 * adds the suggestions listener and posts the first load. loadBooks and onSearchConfirmed each
 * replace one of two adapters, stopping the old adapter first. onPostResume and onStop start and
 * stop both adapters with the lifecycle, and onDestroy removes the suggestions listener from the
 * same booksReference. Row taps go to SearchActionHandler or SearchResultClickListener, depending
 * on which adapter bound the row.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.gh.sammie.lessonplan.Fragment.TextFormatter;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;
import viewholder.BookViewHolder;

/**
 * Search over the bulk-purchase books ("BulkDatabase"), in a two-column grid: the whole node, or
 * the books whose name is the confirmed search text. A tap opens BulkBookDetail with the book's key.
 */
public class SearchBulkActivities extends AppCompatActivity {
    /**
     * The key under which SearchActionHandler.openBook opens BulkBookDetail.
     */
    public static final String SEARCH_ID = "BulkDatabase";

    public RecyclerView recyclerView;
    public MaterialSearchBar searchBar;
    public SwipeRefreshLayout swipeLayout;

    /**
     * adapter lists the whole node and searchAdapter lists the last confirmed search. Either stays
     * null until it is first built, which is why the lifecycle methods check for null.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter, searchAdapter;
    public DatabaseReference booksReference;
    /**
     * Kept so that onDestroy can remove this same listener instance.
     */
    public ValueEventListener suggestionsListener;

    /**
     * Suggestion pool: every book name under the node. Keystrokes filter copies of it.
     */
    public List<String> suggestions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The light-status-bar flag exists from API level 23 (M) onward, so older devices skip
        // this call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        Toolbar mainAppToolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(mainAppToolbar);

        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.white, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        // Must be set before the suggestions listener and any adapter are built, because all of
        // them read it.
        booksReference = FirebaseDatabase.getInstance().getReference(SEARCH_ID);

        recyclerView = findViewById(R.id.recycler_search);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        searchBar = findViewById(R.id.search_bar);
        searchBar.setHint("Search...");
        searchBar.setPlaceHolder("Click Here to Search");
        // addValueEventListener returns the listener it was given, and that is stored for
        // onDestroy. The listener refills this activity's own suggestions list in place.
        suggestionsListener = booksReference.addValueEventListener(new SearchSuggestionsListener(this));
        // The pool may still be empty at this point. The listener hands it to the bar again on
        // every change of the node.
        searchBar.setLastSuggestions(suggestions);
        searchBar.setCardViewElevation(10);

        swipeLayout.setOnRefreshListener(new SearchActionHandler(this));

        // The first load runs after onCreate, as a refresh does; offline it only shows a toast.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isNetworkAvailable(getBaseContext())) {
                    loadBooks();
                } else {
                    Toast.makeText(SearchBulkActivities.this, "Please check your connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchBar.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match; an empty query keeps every suggestion.
                List<String> suggest = new ArrayList<>();
                for (String search : suggestions) {
                    // Example: typing "mat" keeps "Maths Book" and drops "English".
                    if (search.toLowerCase().contains(searchBar.getText().toLowerCase())) {
                        suggest.add(search);
                    }
                }
                searchBar.setLastSuggestions(suggest);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Closing the search puts the whole-node list back.
                if (!enabled)
                    recyclerView.setAdapter(adapter);
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                // Matches the name child exactly and with case, so confirming "maths" does not
                // find a book named "Maths".
                Query query = booksReference.orderByChild("name").equalTo(text.toString());
                // The adapter it replaces stops listening
                if (searchAdapter != null) {
                    searchAdapter.stopListening();
                }
                searchAdapter = createAdapter(query, true);
                searchAdapter.startListening();
                // The whole-node adapter keeps listening while hidden, so onSearchStateChanged can
                // put it back without reloading.
                recyclerView.setAdapter(searchAdapter);
            }

            @Override
            public void onButtonClicked(int buttonCode) {
            }
        });
    }

    /**
     * Builds an adapter over the whole node and makes it the list's adapter, then ends the refresh
     * indicator. The adapter it replaces stops listening.
     */
    public final void loadBooks() {
        if (adapter != null) {
            adapter.stopListening();
        }
        adapter = createAdapter(booksReference, false);
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        // Both the first-load post and SearchActionHandler's online refresh end here, so this line
        // is what stops their indicator.
        swipeLayout.setRefreshing(false);
    }

    /**
     * An adapter of the books the query returns: name, price and image. A tap goes to
     * SearchResultClickListener for search results, else to SearchActionHandler.
     */
    private FirebaseRecyclerAdapter<Books, BookViewHolder> createAdapter(Query query, final boolean searchResult) {
        FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions.Builder<Books>()
                .setQuery(query, Books.class)
                .build();
        // searchResult is captured by the anonymous adapter, so every row that one adapter binds
        // gets the same kind of click listener.
        return new FirebaseRecyclerAdapter<Books, BookViewHolder>(options) {
            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                return new BookViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull BookViewHolder holder, int position, @NonNull Books books) {
                holder.bookName.setText(books.getName());
                // The price fills the placeholder in "GH ₵{0}". The value setFormattedText returns
                // is then used to load books.getImage() into bookImage, with a null callback.
                TextFormatter.setFormattedText("GH ₵{0}", new Object[]{books.getPrice()}, holder.bookPrice)
                        .load(books.getImage()).into(holder.bookImage, null);
                if (searchResult) {
                    // A new listener is made on every bind. It holds this activity rather than the
                    // row and looks up the key by position only when the row is clicked.
                    holder.itemClickListener = new SearchResultClickListener(SearchBulkActivities.this);
                } else {
                    holder.itemClickListener = new SearchActionHandler(SearchBulkActivities.this);
                }
            }
        };
    }

    @Override
    public void onPostResume() {
        // Restarts whichever adapters exist after onStop stopped them, so both lists resume live
        // updates when the screen returns.
        if (adapter != null) {
            adapter.startListening();
        }
        if (searchAdapter != null) {
            searchAdapter.startListening();
        }
        super.onPostResume();
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            adapter.stopListening();
        }
        if (searchAdapter != null) {
            searchAdapter.stopListening();
        }
        super.onStop();
    }

    /**
     * Removes the suggestions listener that onCreate added.
     */
    @Override
    public void onDestroy() {
        // Removes the listener from booksReference, the reference it was added on. The adapters
        // are not touched here because onStop has already stopped them.
        booksReference.removeEventListener(suggestionsListener);
        super.onDestroy();
    }
}
