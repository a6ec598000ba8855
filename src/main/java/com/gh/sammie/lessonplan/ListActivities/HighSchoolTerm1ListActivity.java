/*
 * Lists the books under the "HighSchoolTerm1Book" database node in a two-column grid fed live from
 * Firebase Realtime Database, with loading, empty and offline states. onCreate sets up the views,
 * opens a progress dialog and posts a first-load task. loadBooks listens to ".info/connected":
 * each connected report builds a fresh adapter over books whose menuId matches the key, and a
 * disconnected report swaps the list for the offline animation. onPostResume adds a separate
 * listener that only pauses or resumes the current adapter, while onStop and onDestroy remove
 * listeners and release the dialog.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import com.gh.sammie.lessonplan.Utils.FirstLoadTask;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.gh.sammie.lessonplan.Fragment.TextFormatter;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.material.snackbar.Snackbar;

import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import com.google.firebase.database.core.ValueEventRegistration;

import com.firebase.ui.database.ClassSnapshotParser;

import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

import viewholder.BookViewHolder;

import java.util.Objects;
import android.view.LayoutInflater;

public class HighSchoolTerm1ListActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until loadBooks sees its first connected report and replaced on each later one, which
     * is why callers check for null.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;
    /**
     * Holding these instances lets the activity unregister them: loadListener on the next
     * loadBooks call and in onDestroy, resumeListener on the next onPostResume call and in onStop.
     */
    private ValueEventListener loadListener, resumeListener;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public DatabaseReference booksReference;
    public String categoryId = "", categoryName = "";
    /**
     * Assigned this in onCreate so anonymous callbacks can pass it to toasts, dialogs and the grid
     * layout manager.
     */
    public Context context;
    public LottieAnimationView emptyAnimation;
    public LottieAnimationView offlineAnimation;
    /**
     * Opened in onCreate and closed by the first data change, an offline report or onStop. onStop
     * and onDestroy then set it to null, hence the null checks elsewhere.
     */
    public SweetAlertDialog loadingDialog;
    public ImageView backgroundImage;

    /**
     * Clears the refresh spinner and opens an error dialog whose Close button ends the activity.
     * DARK_STYLE is a static field, so every SweetAlertDialog created after this call in the
     * process uses the dark style too.
     */
    public final void showErrorDialog() {
        swipeRefresh.setRefreshing(false);
        SweetAlertDialog.DARK_STYLE = true;
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check your network connection")
                .setConfirmText("Close")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * No query runs until the connection flag reports connected. Repeat calls, such as on refresh,
     * remove the prior listener first, so one listener at a time rebuilds the adapter. Only books
     * whose menuId child equals key are shown.
     */
    public final void loadBooks(String key) {
        DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        // ".info/connected" carries the client's connection state. The listener remains registered
        // until the next load or onDestroy, and each "connected" report rebuilds the adapter.
        ValueEventListener connectionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Converts the connection state in the snapshot to a boolean: true builds the list
                // and false shows the offline state.
                boolean connected = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Boolean.class).booleanValue();
                if (connected) {
                    Log.d("JHSTerm1ListActivity", "connected");
                    Snackbar.make(findViewById(android.R.id.content), "Connected to database", Snackbar.LENGTH_SHORT)
                            .l();
                    offlineAnimation.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Filters the books node to the children whose menuId equals key, ordered by
                    // that child. The parser turns each snapshot into a Books object, and
                    // FirebaseArray keeps the ordered list the adapter reads.
                    Query booksQuery = booksReference.orderByChild("menuId").equalTo(key);
                    ClassSnapshotParser<Books> parser = new ClassSnapshotParser<>(Books.class);
                    FirebaseArray<Books> snapshots = new FirebaseArray<>(booksQuery, parser);
                    FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions<>(snapshots, null, null);
                    // The previous adapter is stopped first, otherwise it would go on receiving
                    // updates next to its replacement.
                    if (adapter != null) adapter.stopListening();

                    adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options) {
                        // After trimming, a name over 12 characters keeps its first 12 and gains
                        // "...", so "Integrated Science" shows as "Integrated S...". Names of 12
                        // characters or fewer appear unchanged. The name must be non-null, because
                        // trim is called on it.
                        @Override
                        public void onBindViewHolder(BookViewHolder holder, int position, Books model) {
                            String books = model.getName().trim();
                            if (books.length() > 12) {
                                books = books.substring(0, 12);
                                books += "...";
                            } else {
                                books = model.getName().trim();
                            }
                            holder.bookName.setText(books);
                            // Sets the price text and loads the book cover
                            TextFormatter.setFormattedText("GH ₵{0}", new Object[]{model.getPrice()}, holder.bookPrice)
                                    .load(model.getImage()).into(holder.bookImage, null);
                            // The click listener is replaced on every bind, so a recycled holder
                            // never keeps the one from its previous position.
                            holder.itemClickListener = new HighSchoolTerm1ItemClickListener(HighSchoolTerm1ListActivity.this);
                        }

                        @Override
                        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent,
                                    false);
                            return new BookViewHolder(view);
                        }


                        // Runs after every batch of snapshot changes, the initial load included.
                        // With no items, the list and background are hidden, the empty animation
                        // shows and a toast explains; otherwise the list is shown again. The
                        // loading dialog closes in both cases, even for an empty category.
                        @Override
                        public void onDataChanged() {
                            Log.d("JHSTerm1ListActivity", "itemCount" + getItemCount());
                            if (getItemCount() == 0) {
                                Log.d("JHSTerm1ListActivity", "onDataChanged: Empty view");
                                recyclerView.setVisibility(View.GONE);
                                emptyAnimation.setVisibility(View.VISIBLE);
                                backgroundImage.setVisibility(View.GONE);
                                Toast.makeText(context, "No data added yet pls come back later thank you", Toast.LENGTH_SHORT).show();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyAnimation.setVisibility(View.GONE);
                                backgroundImage.setVisibility(View.VISIBLE);
                            }
                            if (loadingDialog != null) loadingDialog.dismiss();
                        }
                    };
                    // Listening begins before the adapter is attached, so the array starts
                    // filling. The two-column grid then takes the place of the linear manager from
                    // onCreate.
                    adapter.startListening();
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    // Children animate in with the fall-down layout animation on the next layout
                    // pass.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);
                    recyclerView.setLayoutAnimation(controller);
                    // Stops the refresh indicator now that the new adapter is attached.
                    swipeRefresh.setRefreshing(false);
                } else {
                    // Offline reports hide the list and stop the adapter without discarding it, so
                    // the onPostResume listener can restart it. The loading dialog is dismissed so
                    // it is not left spinning.
                    recyclerView.setVisibility(View.GONE);
                    if (adapter != null) adapter.stopListening();
                    offlineAnimation.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content),
                            "Internet connection not available or detected by App please retry page",
                            Snackbar.LENGTH_LONG)
                            .l();
                    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("JHSTerm1ListActivity", "Listener was cancelled");
            }
        };
        // Listen for changes of the connection state
        if (loadListener != null) connectedRef.removeEventListener(loadListener);
        // Remembered so this same instance can be removed by onDestroy or by the next loadBooks
        // call.
        loadListener = connectionListener;
        // Attaches the listener to ".info/connected". The client sends its current state and then
        // every change.
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, connectionListener, connectedRef.getSpec()));
    }

    /**
     * Stopping the adapter and removing the resume listener here keeps connection changes from
     * restarting the adapter while the activity is hidden. The dialog is dismissed and nulled, and
     * no new one is made on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) adapter.stopListening();
        // onPostResume adds the connection listener again.
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(resumeListener);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * Views are bound before the first-load task is posted, since the callbacks rely on them. The
     * status bar turns white, with dark icons on API 23 and newer so they remain visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // "CategoryName" may be missing; a null or empty value keeps the toolbar's default title.
        if (getIntent() != null)
            categoryName = getIntent().getStringExtra("CategoryName");

        toolbar = (Toolbar) findViewById(R.id.main_app_bar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        emptyAnimation = (LottieAnimationView) findViewById(R.id.animationView);
        backgroundImage = (ImageView) findViewById(R.id.imageBackground);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_food);
        offlineAnimation = (LottieAnimationView) findViewById(R.id.animationView2);
        if (categoryName != null && !categoryName.isEmpty()) {
            toolbar.setTitle(categoryName);
        }
        context = this;
        setSupportActionBar(toolbar);
        // Apply the title text style to the toolbar
        toolbar.s = R.style.ToolFont;
        TextView titleView = toolbar.i;
        if (titleView != null) {
            titleView.setTextAppearance(this, R.style.ToolFont);
        }
        // requireNonNull throws right away if no support action bar was installed. The up arrow
        // enabled next is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setElevation(7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // keepSynced(true) asks the client to keep this node synced in its local cache even when
        // no listener is attached.
        booksReference = FirebaseDatabase.getInstance().getReference("HighSchoolTerm1Book");
        booksReference.keepSynced(true);

        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        // Back may dismiss the dialog, but touching outside it does not.
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeRefresh.setOnRefreshListener(new BookListRefreshListener(this));
        // post defers the first-load task to a later pass of the UI thread, after onCreate
        // returns.
        swipeRefresh.post(new FirstLoadTask(this));
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A temporary layout manager, replaced by a two-column grid in loadBooks on the first
        // connected report.
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * With the load listener removed, no connection report can build an adapter for a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadListener != null) FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(loadListener);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * The listener added here only resumes the existing adapter when connected and pauses it when
     * disconnected, never rebuilding it, and it does nothing before loadBooks creates an adapter.
     * Any earlier instance is removed first, so repeated resumes do not stack listeners.
     */
    @Override
    public void onPostResume() {
        DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener connectionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Boolean.class).booleanValue();
                if (connected) {
                    if (adapter != null) adapter.startListening();
                } else {
                    if (adapter != null) adapter.stopListening();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("JHSTerm1ListActivity", "Listener was cancelled");
            }
        };
        // Listen for changes of the connection state
        if (resumeListener != null) connectedRef.removeEventListener(resumeListener);
        resumeListener = connectionListener;
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, connectionListener, connectedRef.getSpec()));
        super.onPostResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    /**
     * The up arrow behaves as back, action_copy starts SearchActivity with SearchId "JHSTerm1",
     * and anything else is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_copy) {
            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            intent.putExtra("SearchId", "JHSTerm1");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
