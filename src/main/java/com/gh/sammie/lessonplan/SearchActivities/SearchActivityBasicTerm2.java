/*
 * Lists Books from the LessonNotesBasicTerm2Book node of the Firebase Realtime Database in one
 * reversed column, with a search bar to narrow it. onCreate fixes booksReference to that node and
 * adds a value listener that it keeps for onDestroy. It then posts loadBooks so the full-node
 * adapter is built later on the main thread, but only when a network is available. Typing filters
 * the suggestions by case-insensitive substring. Confirming a query shows exact name matches
 * through searchAdapter, and closing the bar restores adapter. Both adapters are started in
 * onPostResume and stopped in onStop.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.Query;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.gh.sammie.lessonplan.Fragment.TextFormatter;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import viewholder.BookViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class SearchActivityBasicTerm2 extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Kept as a field and configured once in onCreate; the full list and search results share it.
     */
    public LinearLayoutManager layoutManager;
    public MaterialSearchBar searchBar;
    public SwipeRefreshLayout swipeLayout;

    // Data
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter, searchAdapter;
    /**
     * Set once in onCreate and never null afterwards, which lets onDestroy remove its listener
     * without a check.
     */
    public DatabaseReference booksReference;
    public ValueEventListener suggestionsListener;

    /**
     * The text watcher filters this list on each keystroke, and the search bar gets it as its
     * first suggestions.
     */
    public List<String> suggestions = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_basic_term2);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        Toolbar mainAppToolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(mainAppToolbar);

        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.white, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        // Initializing database reference
        booksReference = FirebaseDatabase.getInstance().getReference("LessonNotesBasicTerm2Book");

        // Initializing RecyclerView
        recyclerView = findViewById(R.id.recycler_search);
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
        // relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reverse layout places item 0 at the bottom and each later child above it, so the last
        // child shows first from the top.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // Initialize Search Bar
        searchBar = findViewById(R.id.search_bar);
        searchBar.setHint("Enter your query to Search");
        // addValueEventListener returns the listener passed in, so storing it lets onDestroy
        // detach this exact instance.
        suggestionsListener = booksReference.addValueEventListener(new BasicTerm2SuggestionsListener(this));
        searchBar.setLastSuggestions(suggestions);

        searchBar.setCardViewElevation(10);

        // The refresh handler is given this activity; loadBooks ends the spinner with
        // setRefreshing(false).
        swipeLayout.setOnRefreshListener(new SearchActionHandler(this));

        // Posting defers the network check and first load until after onCreate returns. Without a
        // network only a toast is shown and no adapter is built.
        swipeLayout.post(new Runnable(){
            @Override
            public void run() {
                if (utils.AppUtils.isNetworkAvailable(getBaseContext())) {
                    loadBooks();
                } else {
                    Toast.makeText(SearchActivityBasicTerm2.this, "Please check your connection", Toast.LENGTH_SHORT).show();
                }
            }
        }

        );


        // Search Text Changed Listener
        searchBar.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps each name that contains the bar's current text, ignoring case. For
                // example, "notes" keeps "Science Notes" and drops "Maths Quiz".
                List<String> suggest = new ArrayList<>();
                for (String search: suggestions) {
                    if (search.toLowerCase().contains(searchBar.getText().toLowerCase())) {
                        suggest.add(search);
                    }
                }
                // A new list is handed over each time, so the full suggestions list stays intact
                // and deleting characters brings names back.
                searchBar.setLastSuggestions(suggest);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Search Action Listener
        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            // Only closing the bar changes the adapter, putting the full list back; searchAdapter
            // keeps listening until it is replaced or onStop runs.
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Swap between search adapter and default adapter
                if (!enabled)
                    recyclerView.setAdapter(adapter);
            }

            // equalTo matches the name child exactly, case included, so only a full, correctly
            // cased title returns results.
            @Override
            public void onSearchConfirmed(CharSequence text) {
                // Search adapter for recycler view
                Query databaseQuery = booksReference.orderByChild("name").equalTo(text.toString());

                // Default options for Firebase Adapter
                ClassSnapshotParser parser = new ClassSnapshotParser(Books.class);
                // FirebaseArray holds the query's children in order and builds a Books from each
                // one with ClassSnapshotParser.
                FirebaseArray<Books> snapshots = new FirebaseArray<>(databaseQuery, parser);
                FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions<>(snapshots, null, null);

                // Initialize Firebase Adapter; the one it replaces stops listening
                if (searchAdapter != null) {
                    searchAdapter.stopListening();
                }
                searchAdapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options)
                {
                    @NonNull
                    @Override
                    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
                    {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                        return new BookViewHolder(view);
                    }

                    @Override
                    public void onBindViewHolder(@NonNull BookViewHolder holder, int position, @NonNull Books books)
                    {
                        holder.bookName.setText(books.getName());
                        TextFormatter.setFormattedText("GH ₵{0}", new Object[]{books.getPrice()}, holder.bookPrice).load(books.getImage()).into(holder.bookImage, null);
                        // Search results get a BasicTerm2ItemClickListener, while the full list's
                        // items get SearchActionHandler.
                        holder.itemClickListener = new BasicTerm2ItemClickListener(SearchActivityBasicTerm2.this);
                    }
                };

                // Started by hand, since onPostResume and onStop manage listening; rows appear as
                // results arrive.
                searchAdapter.startListening();
                recyclerView.setAdapter(searchAdapter);
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });
    }

    /**
     * Stops the previous full-node adapter, then builds a new one over every child of the node. It
     * attaches that adapter to the list and ends the refresh spinner, and the posted start-up task
     * calls it.
     */
    public final void loadBooks()
    {
        if (adapter != null) {
            adapter.stopListening();
        }
        ClassSnapshotParser parser = new ClassSnapshotParser(Books.class);
        FirebaseArray<Books> snapshots = new FirebaseArray<>(booksReference, parser);
        FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions<>(snapshots, null, null);

        adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options)
        {
            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                return new BookViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull BookViewHolder holder, int position, @NonNull Books books)
            {
                holder.bookName.setText(books.getName());
                Picasso.get().load(books.getImage()).into(holder.bookImage, null);
                holder.itemClickListener = new SearchActionHandler(SearchActivityBasicTerm2.this);
            }
        };

        adapter.startListening();
        Log.d("SearchActivity", "" + adapter.getItemCount());
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        // Clears the pull-to-refresh spinner after the new adapter is attached, for both a swipe
        // and the first posted load.
        swipeLayout.setRefreshing(false );
    }

    @Override
    public void onPostResume() {
        // adapter may still be null on the first resume because loadBooks runs from a posted task;
        // that method starts its own adapter.
        if(adapter != null) {
            adapter.startListening();
        }
        if(searchAdapter != null) {
            searchAdapter.startListening();
        }
        super.onPostResume();
    }

    @Override
    public void onStop() {
        // Stops both adapters' database listeners while the screen is hidden; onPostResume starts
        // them again.
        if(adapter != null) {
            adapter.stopListening();
        }
        if(searchAdapter != null) {
            searchAdapter.stopListening();
        }
        super.onStop();
    }

    /**
     * Removes the suggestions listener that onCreate added.
     */
    @Override
    public void onDestroy() {
        // Detaches the value listener from the node so it no longer holds this activity after
        // destruction.
        booksReference.removeEventListener(suggestionsListener);
        super.onDestroy();
    }
}
