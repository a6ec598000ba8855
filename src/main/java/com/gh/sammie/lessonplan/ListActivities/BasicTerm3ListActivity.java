/*
 * Lists the books for one menu from the LessonNotesBasicTerm3Book node of the Firebase Realtime
 * Database in a two-column grid, swapping in an empty or offline animation when needed. onCreate
 * finds the views, titles the toolbar, shows a loading dialog and hands this activity to a refresh
 * listener and to a task posted on the swipe layout. loadBooks follows ".info/connected" and,
 * whenever it reports a connection, replaces the FirebaseRecyclerAdapter with one bound to books
 * whose menuId matches. onPostResume adds a second watcher that only starts or stops that adapter,
 * and onStop and onDestroy unregister the watchers and release the dialog.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.gh.sammie.lessonplan.Utils.FirstLoadTask;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

import com.google.firebase.database.core.ValueEventRegistration;

import viewholder.BookViewHolder;

import java.util.Objects;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import android.view.LayoutInflater;

public class BasicTerm3ListActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Null until the first connected report; loadBooks replaces it on each such report, and the
     * resume watcher starts or stops whichever one is current.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;
    /**
     * Hold the live ".info/connected" listeners of loadBooks and onPostResume, so each can be
     * unregistered before its replacement is added or when the activity stops or is destroyed.
     */
    private ValueEventListener loadListener, resumeListener;
    public DatabaseReference bookRef;
    public SweetAlertDialog loadingDialog;
    /**
     * The "CategoryName" extra overwrites this empty default and titles the toolbar when not
     * empty.
     */
    public String categoryName = "";
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    public LottieAnimationView emptyAnimation;
    public LottieAnimationView offlineAnimation;

    public String categoryId = "";
    public ImageView backgroundImage;

    /**
     * The views are found before the toolbar uses them, and the loading dialog is shown before the
     * first load is posted, so the adapter's first data callback has a dialog to dismiss.
     */
    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);

        // From API 23 the light status bar flag turns the status bar icons dark, which keeps them
        // readable on the white colour set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        toolbar = findViewById(R.id.main_app_bar);
        refreshLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_food);
        emptyAnimation = findViewById(R.id.animationView);
        offlineAnimation = findViewById(R.id.animationView2);
        backgroundImage = findViewById(R.id.imageBackground);

        if (getIntent() != null) {
            categoryName = getIntent().getStringExtra("CategoryName");
        }

        if (!categoryName.isEmpty()) {
            assert categoryName != null;
            toolbar.setTitle(categoryName);
        }

        context = this;
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolFont);
        assert getSupportActionBar() != null;
        // Throws if no action bar was installed, so setDisplayHomeAsUpEnabled below is never
        // called on null.
        Objects.requireNonNull(getSupportActionBar()).setElevation(7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // keepSynced(true) keeps this node cached on the device and up to date even when no
        // adapter is listening.
        bookRef = FirebaseDatabase.getInstance().getReference("LessonNotesBasicTerm3Book");
        bookRef.keepSynced(true);


        // Cancelable with Back but not by an outside touch; otherwise closed by the adapter's
        // first data callback or by an offline report.
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();


        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorButtonPress);
        refreshLayout.setOnRefreshListener(new BookListRefreshListener(this));
        // The posted task runs on the main thread after onCreate finishes and the layout is
        // attached.
        refreshLayout.post(new FirstLoadTask(this));
        recyclerView.setHasFixedSize(true);
        // Temporary layout; loadBooks later installs a two-column grid.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Registers a watcher on ".info/connected", which reports the current state at once and again
     * on each change; a true report rebuilds the book list and a false one shows the offline view.
     * The captured menuId is reused on every later connected report.
     */
    public final void loadBooks(String menuId) {

        assert menuId != null;
        //connected Firebase database
        Query connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The snapshot's raw value is converted to Boolean and unboxed; true means the
                // client is connected to the database server.
                boolean connected = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Boolean.class);

                if (connected) {
                    Log.d("BasicTerm3ListActivity", "connected");
                    Snackbar snackbar1 = Snackbar.make(findViewById(android.R.id.content), "Connected to database", Snackbar.LENGTH_SHORT);
                    snackbar1.l();
                    offlineAnimation.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Matches only children of bookRef whose menuId field equals menuId; with
                    // "07", only books stored under menuId "07" are listed.
                    Query query1 = bookRef.orderByChild("menuId").equalTo(menuId);

                    //Parser
                    ClassSnapshotParser parser = new ClassSnapshotParser(Books.class);

                    //Generate options for FirebaseRecyclerAdapter
                    FirebaseArray options = new FirebaseArray<>(query1, parser);
                    FirebaseRecyclerOptions options2 = new FirebaseRecyclerOptions<>(options, null, null);
                    // The old adapter stops listening before a new one is built, so its query no
                    // longer drives updates.
                    if (adapter != null) {
                        adapter.stopListening();
                    }
                    adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options2) {


                        @Override
                        public void onBindViewHolder(@NonNull final BookViewHolder viewholder, int position, @NonNull final Books model) {
                            // A trimmed name of 15 characters such as "Science Lessons" becomes
                            // "Science Less..." (first 12 plus "..."); names of 12 characters or
                            // fewer are shown unchanged.
                            String title = model.getName().trim();
                            if (title.length() > 12) {
                                title = title.substring(0, 12) + "...";
                            } else {
                                title = model.getName().trim();
                            }
                            viewholder.bookName.setText(title);

                            // The price fills the {0} slot after the "GH ₵" prefix, and the chain
                            // then loads the image into bookImage.
                            TextFormatter.setFormattedText("GH ₵{0}", new Object[]{model.getPrice()}, viewholder.bookPrice)
                                    .load(model.getImage()).into(viewholder.bookImage,null);
                            // Each bind attaches a fresh click listener that holds this activity.
                            viewholder.itemClickListener = new BasicTerm3ItemClickListener(BasicTerm3ListActivity.this);
                        }

                        @NonNull
                        @Override
                        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


                            // The item view is inflated without attaching it, since the
                            // RecyclerView adds it itself.
                            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_items_list, viewGroup, false);
                            return new BookViewHolder(itemView);

                        }

                        // Called after each data load or change: an empty result hides the list
                        // and background image and shows the empty animation and a toast; any
                        // books restore the list and hide the animation.
                        @Override
                        public void onDataChanged() {
                            Log.d("BasicTerm3ListActivity", "itemCount" + getItemCount());
                            //If there is no data, Show a toast
                            if (getItemCount() == 0) {
                                Log.d("BasicTerm3ListActivity", "onDataChanged: Empty view");
                                recyclerView.setVisibility(View.GONE);
                                emptyAnimation.setVisibility(View.VISIBLE);
                                backgroundImage.setVisibility(View.GONE);
                                Toast.makeText(context, "No data added yet pls come back later thank you", Toast.LENGTH_SHORT).show();


                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyAnimation.setVisibility(View.GONE);
                                backgroundImage.setVisibility(View.VISIBLE);

                            }
                            //Dismiss Loading
                            if (loadingDialog != null) {
                                // Guarded by a null check because onStop sets the dialog to null.
                                loadingDialog.dismiss();
                            }
                        }

                    };

                    // The adapter starts its query before it is attached, and the two-column grid
                    // then takes over from the linear layout.
                    adapter.startListening();
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

                    // Gives the grid's children the fall-down entry animation.
                    final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);
                    recyclerView.setLayoutAnimation(controller);

                    // Stops the swipe refresh indicator now that the new adapter is set.
                    refreshLayout.setRefreshing(false);
                } else {
                    // With no connection the list is hidden and the adapter stopped until a later
                    // connected report builds a new one.
                    recyclerView.setVisibility(View.GONE);

                    if (adapter != null) {
                        adapter.stopListening();
                    }
                    offlineAnimation.setVisibility(View.VISIBLE);

                    Snackbar snackbar1 = Snackbar.make(findViewById(android.R.id.content), "Internet connection not available or detected by App please retry page", Snackbar.LENGTH_LONG);
                    snackbar1.l();
                    // Dismisses only a showing dialog, since it may already be closed by an
                    // earlier report or nulled by onStop.
                    if ((loadingDialog != null) && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w("BasicTerm3ListActivity", "Listener was cancelled");
            }
        };

        // Dropping the previous listener means repeated calls, one per refresh for instance, leave
        // a single watcher instead of several that would each rebuild the adapter.
        if (loadListener != null) {
            connectedRef.removeEventListener(loadListener);
        }
        loadListener = valueEventListener;
        // Registers valueEventListener for value events at ".info/connected", using the query's
        // repo and query spec.
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, valueEventListener, connectedRef.getSpec()));
    }

    /**
     * Ends the refresh spinner and shows an error dialog whose Close button finishes the activity;
     * setting the static DARK_STYLE also darkens all later SweetAlertDialogs in the process.
     */
    public final void showErrorDialog() {
        refreshLayout.setRefreshing(false);
        SweetAlertDialog.DARK_STYLE = true;
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check your network connection")
                .setConfirmText("Close")
                .setConfirmClickListener(OnSweetClick -> finish())
                .show();

    }

    /**
     * Runs on each resume and adds a watcher that restarts the existing adapter on reconnect and
     * stops it on disconnect; unlike loadBooks, it never builds a new adapter.
     */
    @Override
    public void onPostResume() {

        // Resume or pause the adapter whenever the connection state changes
        Query connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                boolean connected = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Boolean.class);

                if (connected) {
                    if (adapter != null) {
                        adapter.startListening();
                    }

                } else {
                    if (adapter != null) {
                        adapter.stopListening();
                    }

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w("BasicTerm3ListActivity", "Listener was cancelled");
            }
        };

        // Removing the prior resume watcher keeps just one registered however often the activity
        // resumes.
        if (resumeListener != null) {
            connectedRef.removeEventListener(resumeListener);
        }
        resumeListener = valueEventListener;
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, valueEventListener, connectedRef.getSpec()));
        super.onPostResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        return true;
    }

    /**
     * On selecting action bar icons
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like Back; action_copy starts SearchActivity with "SearchId" set to
        // "Basic Term 3"; anything else falls through to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_copy) {

            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            intent.putExtra("SearchId", "Basic Term 3");
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the adapter and unregisters the resume watcher; the loadBooks watcher stays until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();

        }
        // onPostResume adds the connection listener again.
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(resumeListener);
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // After this, the null checks in the adapter callback and connection watcher skip the
        // dialog.
        loadingDialog = null;
    }

    /**
     * Unregisters the loadBooks watcher and dismisses and releases the dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadListener != null) {
            FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(loadListener);
        }
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
    }


}
