/*
 * Shows the books under the "exam_books" database node as a two-column grid backed by live
 * Firebase Realtime Database data, with loading, empty and offline states. onCreate finds the
 * views, shows a progress dialog and posts a first-load task. loadBooks watches the
 * ".info/connected" flag: each connected report builds a new adapter over the books whose menuId
 * equals the given key, and each disconnected report hides the list and shows the offline
 * animation. A second connection listener, added in onPostResume, only starts or stops the current
 * adapter; onStop and onDestroy detach the listeners and drop the dialog.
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

public class ExamListActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Replaced on every connected report in loadBooks and null until the first one, so every use
     * checks for null.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;
    /**
     * Kept so the same listener instances can be removed later: loadListener before the next
     * loadBooks registration and in onDestroy, resumeListener before the next onPostResume
     * registration and in onStop.
     */
    private ValueEventListener loadListener, resumeListener;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public DatabaseReference booksReference;
    public ImageView backgroundImage;
    /**
     * Set to this in onCreate; callbacks use it as the Context for dialogs, toasts and the grid
     * layout manager.
     */
    public Context context;
    public String categoryId = "", categoryName = "";
    public LottieAnimationView emptyAnimation;
    public LottieAnimationView offlineAnimation;
    /**
     * Shown in onCreate and dismissed by the first data change, by an offline report or in onStop.
     * onStop and onDestroy also set it to null, so later uses check for null.
     */
    public SweetAlertDialog loadingDialog;

    /**
     * Stops the refresh spinner and shows an error dialog whose Close button finishes the
     * activity. DARK_STYLE is static, so setting it here also affects every SweetAlertDialog built
     * afterwards in the process.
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
     * Nothing is queried until the connection flag reports connected. A second call, for example
     * on refresh, first removes the previous listener, so only one listener rebuilds adapters. key
     * must equal a book's menuId child exactly for that book to appear.
     */
    public final void loadBooks(String key) {
        DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        // ".info/connected" reports the client's connection state. This listener stays registered
        // until the next load or onDestroy, and each "connected" report builds a fresh adapter.
        ValueEventListener connectionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Converts the reported connection state to a boolean: true takes the
                // list-building branch and false takes the offline branch.
                boolean connected = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Boolean.class).booleanValue();
                if (connected) {
                    Log.d("ExamListActivity", "connected");
                    Snackbar.make(findViewById(android.R.id.content), "Connected to database", Snackbar.LENGTH_SHORT)
                            .l();
                    offlineAnimation.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Orders the children of the books node by menuId and keeps only those equal
                    // to key. The parser maps each match to a Books object, and FirebaseArray
                    // holds them in that order for the adapter.
                    Query booksQuery = booksReference.orderByChild("menuId").equalTo(key);
                    ClassSnapshotParser<Books> parser = new ClassSnapshotParser<>(Books.class);
                    FirebaseArray<Books> snapshots = new FirebaseArray<>(booksQuery, parser);
                    FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions<>(snapshots, null, null);
                    // The old adapter stops listening before it is replaced, otherwise its array
                    // would keep receiving updates alongside the new one.
                    if (adapter != null) adapter.stopListening();

                    adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options) {
                        // Trimmed names longer than 12 characters are cut to 12 and get an
                        // ellipsis, so "Mathematics Grade" becomes "Mathematics ..." (11 letters
                        // plus the space). A name of exactly 12 characters is shown whole. getName
                        // must not return null, because trim is called on it.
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
                            // Each bind sets a fresh listener bound to this activity, so a
                            // recycled holder never keeps one from an earlier bind.
                            holder.itemClickListener = new ExamItemClickListener(ExamListActivity.this);
                        }

                        @Override
                        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent,
                                    false);
                            return new BookViewHolder(view);
                        }


                        // Runs after each batch of snapshot changes, including the first load. An
                        // empty result hides the list and background and shows the empty animation
                        // with a toast; any item restores them. Both cases close the loading
                        // dialog, so it also closes for a category with no books.
                        @Override
                        public void onDataChanged() {
                            Log.d("ExamListActivity", "itemCount" + getItemCount());
                            if (getItemCount() == 0) {
                                Log.d("ExamListActivity", "onDataChanged: Empty view");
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
                    // The adapter starts listening before it is attached, so its array begins
                    // filling. The two-column grid then replaces the linear layout manager set in
                    // onCreate.
                    adapter.startListening();
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    // The fall-down layout animation plays when the grid next lays out its
                    // children.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);
                    recyclerView.setLayoutAnimation(controller);
                    // Ends the pull-to-refresh spinner once the new adapter is in place.
                    swipeRefresh.setRefreshing(false);
                } else {
                    // When offline, the list is hidden and the adapter stops listening but stays
                    // assigned, so the onPostResume listener can start it again. The loading
                    // dialog is closed so it does not spin on.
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
                Log.w("ExamListActivity", "Listener was cancelled");
            }
        };
        // Listen for changes of the connection state
        if (loadListener != null) connectedRef.removeEventListener(loadListener);
        // Stored so that onDestroy and the next loadBooks call can remove this exact instance.
        loadListener = connectionListener;
        // Registers the listener on ".info/connected". The client reports the current state first
        // and then each change.
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, connectionListener, connectedRef.getSpec()));
    }

    /**
     * While the activity is not visible, the adapter stops and the resume listener is removed, so
     * a connection change cannot restart the adapter in the background. The dialog is dismissed
     * and cleared, and it is not rebuilt when the activity returns.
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
     * The views are looked up before the first-load task is posted, because the callbacks use
     * them. The status bar is made white, and on API 23 and up its icons turn dark so they stay
     * readable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // The extra may be absent; a null or empty name leaves the toolbar's default title.
        if (getIntent() != null)
            categoryName = getIntent().getStringExtra("CategoryName");

        toolbar = (Toolbar) findViewById(R.id.main_app_bar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_food);
        backgroundImage = (ImageView) findViewById(R.id.imageBackground);
        emptyAnimation = (LottieAnimationView) findViewById(R.id.animationView);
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
        // requireNonNull fails fast if setSupportActionBar did not install an action bar.
        // onOptionsItemSelected handles the up arrow enabled below.
        Objects.requireNonNull(getSupportActionBar()).setElevation(7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // keepSynced(true) keeps this node synced in the client's local cache even while no
        // listener is attached.
        booksReference = FirebaseDatabase.getInstance().getReference("exam_books");
        booksReference.keepSynced(true);

        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeRefresh.setOnRefreshListener(new BookListRefreshListener(this));

        // Posting makes the first-load task run later on the UI thread, after onCreate has
        // returned, instead of inside it.
        swipeRefresh.post(new FirstLoadTask(this));
        recyclerView.setHasFixedSize(true);
        // Used only until the first connected report, when loadBooks swaps in a two-column grid.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Removing the load listener stops connection reports from rebuilding an adapter for a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadListener != null) FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(loadListener);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }


    /**
     * Adds a listener that only starts the existing adapter when connected and stops it when not,
     * without rebuilding it; before loadBooks creates an adapter it does nothing. Any earlier
     * instance is removed first, so repeated resumes leave just one registered.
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
                Log.w("ExamListActivity", "Listener was cancelled");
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
     * The up arrow acts like back, and action_copy opens SearchActivity with SearchId "Exams".
     * Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_copy) {
            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            intent.putExtra("SearchId", "Exams");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
