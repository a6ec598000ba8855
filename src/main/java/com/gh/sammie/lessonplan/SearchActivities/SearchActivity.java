/*
 * Shows a two-column grid of Books from a Firebase Realtime Database node chosen by the "SearchId"
 * intent extra, and lets the user narrow it with a search bar. onCreate maps the extra to
 * booksReference and adds a value listener that it keeps for onDestroy. It then posts loadBooks so
 * the full-node adapter is built on a later pass of the main thread, but only when a network is
 * available. Confirming a query swaps in searchAdapter, built on an exact match of the "name"
 * child, and closing the bar puts adapter back. Both adapters are started in onPostResume and
 * stopped in onStop.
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
import androidx.recyclerview.widget.GridLayoutManager;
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

public class SearchActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public MaterialSearchBar searchBar;
    public SwipeRefreshLayout swipeLayout;

    // Data
    public FirebaseDatabase bookHelper;
    /**
     * adapter shows the whole node and searchAdapter shows the last confirmed search. Each is told
     * to stop listening before its field is overwritten, and the lifecycle methods start or stop
     * whichever is non-null.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter, searchAdapter;
    /**
     * Stays null when the extra is missing or not one of the known keys, which makes onCreate
     * finish before the list or search bar is set up.
     */
    public DatabaseReference booksReference;
    public ValueEventListener suggestionsListener;
    public String searchId;

    /**
     * The text watcher filters this list on each keystroke, and the search bar gets it as its
     * first suggestions.
     */
    public List<String> suggestions = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The light status bar flag exists from API 23 on; it draws dark icons so they stay
        // visible on the white status bar set next.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        Toolbar mainAppToolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(mainAppToolbar);

        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.white, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        // Initializing database access
        bookHelper = FirebaseDatabase.getInstance();

        // Keys must match exactly, case included, because a String switch compares with equals.
        // For example, "Basic Term 2" reads the LessonNotesBasicTerm2Book node, and any other
        // value shows a toast and closes the screen; a missing one closes it too.
        searchId = getIntent().getStringExtra("SearchId");
        if (searchId != null) {
            // Map the requested category to its database node
            switch (searchId) {

                case "Exams":
                    booksReference = bookHelper.getReference("exam_books");
                    break;

                case "Basic Term 1":
                    booksReference = bookHelper.getReference("LessonNotesBasicTerm1Book");
                    break;

                case "Basic Term 2":
                    booksReference = bookHelper.getReference("LessonNotesBasicTerm2Book");
                    break;

                case "Basic Term 3":
                    booksReference = bookHelper.getReference("LessonNotesBasicTerm3Book");
                    break;

                case "TextBooks":
                    booksReference = bookHelper.getReference("TextBooks");
                    break;

                case "Freebies":
                    booksReference = bookHelper.getReference("Freebies");
                    break;

                case "ASOL Contents":
                    booksReference = bookHelper.getReference("ASOL Contents");
                    break;

                case "JHSTerm1":
                    booksReference = bookHelper.getReference("HighSchoolTerm1Book");
                    break;

                case "JHSTerm2":
                    booksReference = bookHelper.getReference("HighSchoolTerm2Book");
                    break;

                case "JHSTerm3":
                    booksReference = bookHelper.getReference("HighSchoolTerm3Book");
                    break;
                default:
                    Toast.makeText(this, "No value", Toast.LENGTH_SHORT).show();
            }

            // Initializing RecyclerView
            recyclerView = findViewById(R.id.recycler_search);
        }
        // Returning right after finish keeps the rest of onCreate from calling into the null
        // reference or adding listeners to nothing.
        if (booksReference == null) {
            finish();
            return;
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(true);
        // Two items per row, for both the full list and search results, since both adapters are
        // attached to this same RecyclerView.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Initialize Search Bar
        searchBar = findViewById(R.id.search_bar);
        searchBar.setHint("Search...");
        searchBar.setPlaceHolder("Click Here to Search");
        // addValueEventListener returns the listener it was given, so keeping it lets onDestroy
        // remove that exact instance.
        suggestionsListener = booksReference.addValueEventListener(new SearchSuggestionsListener(this));
        // Passes the list as it stands now; each text change later hands the bar a new filtered
        // list instead.
        searchBar.setLastSuggestions(suggestions);

        searchBar.setCardViewElevation(10);

        swipeLayout.setOnRefreshListener(new SearchActionHandler(this));

        // Posting defers the network check and first load until after onCreate returns. Without a
        // network no adapter is built, and only a toast is shown.
        swipeLayout.post(new Runnable(){
            @Override
            public void run() {
                if (utils.AppUtils.isNetworkAvailable(getBaseContext())) {
                    loadBooks();
                } else {
                    Toast.makeText(SearchActivity.this, "Please check your connection", Toast.LENGTH_SHORT).show();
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
                // Case-insensitive substring match against the bar's current text. For example,
                // typing "term" keeps "Maths Term 1" and "English Term 2" but drops "Exams Pack".
                List<String> suggest = new ArrayList<>();
                for (String search: suggestions) {
                    if (search.toLowerCase().contains(searchBar.getText().toLowerCase())) {
                        suggest.add(search);
                    }
                }
                // A new list goes to the bar each time, so the full suggestions list is never
                // narrowed, and deleting characters brings names back.
                searchBar.setLastSuggestions(suggest);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Search Action Listener
        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            // Closing the bar restores the full-node adapter. Opening it changes nothing until a
            // query is confirmed, and searchAdapter keeps listening until it is replaced or onStop
            // runs.
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Swap between search adapter and default adapter
                if (!enabled)
                    recyclerView.setAdapter(adapter);
            }

            // equalTo matches the name child exactly, case included. So "maths" does not find
            // "Maths", and partial matches appear only in the suggestions.
            @Override
            public void onSearchConfirmed(CharSequence text) {
                // Search adapter for recycler view
                Query databaseQuery = booksReference.orderByChild("name").equalTo(text.toString());

                // Default options for Firebase Adapter
                ClassSnapshotParser parser = new ClassSnapshotParser(Books.class);
                // FirebaseArray keeps the query's children in order and turns each one into a
                // Books through ClassSnapshotParser.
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
                        // Taps on search results go to SearchResultClickListener, while items in
                        // the full list use SearchActionHandler.
                        holder.itemClickListener = new SearchResultClickListener(SearchActivity.this);
                    }
                };

                // Listening is started by hand here and in onPostResume; results arrive
                // asynchronously and the adapter updates the list as they come.
                searchAdapter.startListening();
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
    public final void loadBooks()
    {
        if (adapter != null) {
            adapter.stopListening();
        }
        ClassSnapshotParser parser = new ClassSnapshotParser(Books.class);
        // Reads every child of the node, with no ordering or filter.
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
                holder.itemClickListener = new SearchActionHandler(SearchActivity.this);
            }
        };

        adapter.startListening();
        Log.d("SearchActivity", adapter.getItemCount() + "");
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        // Ends the pull-to-refresh spinner once the new adapter is attached, whether the load came
        // from a swipe or from the posted start-up task.
        swipeLayout.setRefreshing(false );
    }

    @Override
    public void onPostResume() {
        // adapter may still be null here because loadBooks runs from a posted task; that method
        // starts the adapter it builds.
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
        // Stopping both adapters detaches their database listeners while the screen is hidden;
        // onPostResume attaches them again.
        if(adapter != null) {
            adapter.stopListening();
        }
        if(searchAdapter != null) {
            searchAdapter.stopListening();
        }
        super.onStop();
    }

    /**
     * Removes the suggestions listener that onCreate added, when there is a node to remove it from.
     */
    @Override
    public void onDestroy() {
        // booksReference is null only when onCreate finished early, and in that case no listener
        // was ever added.
        if (booksReference != null) {
            booksReference.removeEventListener(suggestionsListener);
        }
        super.onDestroy();
    }
}
