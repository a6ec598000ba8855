/*
 * Shows the books under the "HighSchoolTerm2Book" database node whose menuId equals a given
 * category id as a two-column grid. The screen switches between that grid, an empty-state
 * animation and an error animation. onCreate must run first: it binds the views, opens bookRef,
 * shows a loading dialog and posts FirstLoadTask. loadBooks does the main work: it watches
 * ".info/connected" and, on each connected event, builds a new FirebaseRecyclerAdapter over the
 * filtered query. Three paths share the adapter field: loadBooks replaces it, the listener added
 * in onPostResume starts or stops it as the connection changes, and onStop stops it. onStop and
 * onDestroy set loadingDialog to null, so every later use checks it for null first.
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
import android.view.Window;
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
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.Fragment.TextFormatter;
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

public class HighSchoolTerm2ListActivity extends AppCompatActivity {
    private static final String TAG = "HighSchoolTerm2ListActivity";

    /**
     * Every query in loadBooks is built from this reference, so onCreate must set it before
     * loadBooks runs.
     */
    public DatabaseReference bookRef;
    public String categoryId ="", categoryName="";
    public ImageView backgroundImage;
    public SweetAlertDialog loadingDialog;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Replaced on each connected event in loadBooks and null until the first one, which is why
     * every use is null-checked.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;
    /**
     * Keep the current connection listeners so each can be removed before its replacement is
     * added. loadListener drives loading, while resumeListener only starts or stops the adapter.
     */
    private ValueEventListener loadListener, resumeListener;

    public Context context;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LottieAnimationView emptyAnimation, errorAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so it is set only there. It
        // draws dark status-bar icons, which stay visible on the white bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light status bar.
            Window window = getWindow();
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // And change its color.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // The extra may be absent and leave categoryName null, so the title is set only for a
        // non-null, non-empty name.
        if (getIntent() != null)
            categoryName = getIntent().getStringExtra("CategoryName");

        toolbar = findViewById(R.id.main_app_bar);
        swipeRefresh = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_food);
        emptyAnimation = findViewById(R.id.animationView);
        backgroundImage = findViewById(R.id.imageBackground);
        errorAnimation = findViewById(R.id.animationView2);
        if (categoryName != null && !categoryName.isEmpty()) {
            toolbar.setTitle(categoryName);
        }
        context = this;
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolFont);

        // requireNonNull throws here if no action bar was installed, instead of failing on the
        // second getSupportActionBar call.
        Objects.requireNonNull(getSupportActionBar()).setElevation(7.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bookRef = FirebaseDatabase.getInstance().getReference("HighSchoolTerm2Book");
        // keepSynced(true) keeps this node synced and cached on the device, so a local copy of the
        // books is kept.
        bookRef.keepSynced(true);
        // Stays up until the adapter reports its first data or the connection listener reports
        // being offline; both paths dismiss it.
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        //Swipe Layout

        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorButtonPress
        );
        swipeRefresh.setOnRefreshListener(new BookListRefreshListener(this));

        // post queues FirstLoadTask on the UI thread, so it runs after the swipe layout is
        // attached rather than inside onCreate.
        swipeRefresh.post(new FirstLoadTask(this));

        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical. This manager holds only until loadBooks swaps in a two-column
        // grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Loads the list for the categoryId parameter, which shadows the field of the same name, once
     * the database reports a connection. Each call removes the earlier load listener first, so
     * calls never stack listeners.
     */
    public final void loadBooks(String categoryId) {
        // The ".info/connected" location holds true while the client is connected to the database
        // and false otherwise. A value listener on it fires with the current state and again on
        // each change.
        Query connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener connectedListener = new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Listener was cancelled");
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The raw node value is converted to Boolean and unboxed to choose the branch
                // below.
                boolean connected = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Boolean.class);
                if (connected) {
                    Log.d(TAG, "connected");
                    Snackbar.make(findViewById(android.R.id.content), "Connected to database",
                            Snackbar.LENGTH_SHORT).l();
                    errorAnimation.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Keeps only books whose menuId child equals categoryId. FirebaseArray holds
                    // the matching snapshots live, and ClassSnapshotParser turns each one into a
                    // Books object.
                    Query query = bookRef.orderByChild("menuId").equalTo(categoryId);
                    ClassSnapshotParser parser = new ClassSnapshotParser(Books.class);
                    FirebaseArray<Books> snapshots = new FirebaseArray<>(query, parser);
                    FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions<>(snapshots, null, null);
                    // The old adapter is stopped before it is replaced, so its FirebaseArray no
                    // longer receives updates for a list that is no longer shown.
                    if (adapter != null)
                        adapter.stopListening();
                    adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options) {
                        @Override
                        public void onBindViewHolder(BookViewHolder viewHolder, int position, Books model) {
                            // Names longer than 12 characters are cut: "Mathematics Book 1" (18
                            // characters) becomes "Mathematics ...", while names of 12 characters
                            // or fewer show whole. The name must be non-null because trim is
                            // called on it directly.
                            String recipetitle = model.getName().trim();
                            String titleText = recipetitle.trim();
                            if (recipetitle.length() > 12)
                                titleText = recipetitle.substring(0, 12) + "...";
                            else
                                titleText = model.getName().trim();
                            viewHolder.bookName.setText(titleText);

                            // Writes the price into bookPrice with the "GH ₵{0}" pattern. The
                            // chained load and into calls then get model.getImage() and bookImage.
                            TextFormatter.setFormattedText("GH ₵{0}", new Object[]{model.getPrice()}, viewHolder.bookPrice)
                                    .load(model.getImage())
                                    .into(viewHolder.bookImage, null);
                            // The listener gets the activity, not the adapter.
                            viewHolder.itemClickListener = new HighSchoolTerm2ItemClickListener(HighSchoolTerm2ListActivity.this);
                        }

                        @NonNull
                        @Override
                        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            // attachToRoot is false because the RecyclerView attaches each item
                            // view itself.
                            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);

                            return new BookViewHolder(itemView);
                        }


                        @Override
                        public void onDataChanged() {
                            // Called each time there is a new data snapshot: hides the loading dialog
                            // and shows the empty state when there are no items.
                            Log.d(TAG, "itemCount" +  getItemCount());

                            // An empty result hides the grid and the background and shows the
                            // empty animation; any items reverse that.
                            if (getItemCount() == 0) {
                                Log.d(TAG, "onDataChanged: Empty view");
                                recyclerView.setVisibility(View.GONE);
                                emptyAnimation.setVisibility(View.VISIBLE);
                                backgroundImage.setVisibility(View.GONE);
                                Toast.makeText(context, "No data added yet pls come back later thank you", Toast.LENGTH_SHORT).show();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyAnimation.setVisibility(View.GONE);
                                backgroundImage.setVisibility(View.VISIBLE);
                            }
                            // Dismissed on data changes. loadingDialog is null after onStop or
                            // onDestroy, hence the check.
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                        }
                    };

                    // startListening attaches the FirebaseArray to the query; onDataChanged runs
                    // once results arrive.
                    adapter.startListening();
                    adapter.notifyDataSetChanged();//Reresh data if have
                    recyclerView.setAdapter(adapter);
                    // The two-column grid replaces the vertical list set in onCreate, and the
                    // fall-down layout animation plays as the grid lays out its items.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));//Set Grid layout
                    int resId = R.anim.layot_fall_down;
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), resId);
                    recyclerView.setLayoutAnimation(controller);
                    // Ends the pull-to-refresh spinner once the new adapter is in place.
                    swipeRefresh.setRefreshing(false);
                } else {
                    // When offline, the grid is hidden, the adapter is stopped and the error
                    // animation is shown. The loading dialog is closed so it does not stay up.
                    recyclerView.setVisibility(View.GONE);
                    if (adapter != null)
                        adapter.stopListening();
                    errorAnimation.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), "Internet connection not available or detected by App please retry page",
                            Snackbar.LENGTH_LONG).l();
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }
        };

            // Removing the previous listener first keeps at most one load listener on the
            // connection location. The field lets onDestroy remove the current one.
            if (loadListener != null)
                connectedRef.removeEventListener(loadListener);
            loadListener = connectedListener;
            // From here on, onDataChange runs for the current connection state and for each later
            // change.
            connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, connectedListener, connectedRef.getSpec()));
    }
    /**
     * On every resume, adds a listener that starts the adapter when connected and stops it when
     * offline, without rebuilding it. Before the first load the adapter is null and nothing
     * happens. The previous listener is removed here and onStop removes the current one, so only
     * one exists at a time.
     */
    @Override
    public void onPostResume() {
        Query connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener connectedListener = new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull  DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Listener was cancelled");
            }

            @Override
            public void onDataChange(@NonNull  DataSnapshot snapshot) {
                boolean connected = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Boolean.class);
                if (connected) {
                    if (adapter != null)
                        adapter.startListening();
                } else {
                    if (adapter != null)
                        adapter.stopListening();
                }
            }
        };
        if (resumeListener != null)
            connectedRef.removeEventListener(resumeListener);
        resumeListener = connectedListener;
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, connectedListener, connectedRef.getSpec()));
        super.onPostResume();
    }
    /**
     * Stops the refresh spinner and shows an error dialog whose Close button finishes the
     * activity.
     */
    public final void showConnectionError() {
        swipeRefresh.setRefreshing(false);

        // DARK_STYLE is a static flag, so it affects every SweetAlertDialog created later in the
        // process, not only this one.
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
     * Stops live updates and drops the resume listener while the screen is hidden. loadListener
     * stays registered until onDestroy, so a connection change while stopped still reaches the
     * handler from loadBooks.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null)
            adapter.stopListening();
        // onPostResume adds the connection listener again.
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(resumeListener);

        //To prevent leaks with dialog
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Nulled so the stopped screen holds no dialog. It is created only in onCreate, and later
        // code null-checks it.
        loadingDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the load listener so the connection location stops calling into a destroyed
        // activity.
        if (loadListener != null)
            FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(loadListener);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    /**
     * Up navigation acts like Back. The action_copy item opens SearchActivity with the SearchId
     * extra set to "JHSTerm2".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_copy) {
            Intent searchPost = new Intent(getApplicationContext(), SearchActivity.class);
            searchPost.putExtra("SearchId","JHSTerm2");
            startActivity(searchPost);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
