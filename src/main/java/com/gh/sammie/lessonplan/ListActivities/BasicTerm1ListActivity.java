/*
 * Shows the items of one category from the "LessonNotesBasicTerm1Book" database location as a
 * two-column grid, driven by the client's connection state. onCreate sets up the toolbar titled
 * from the "CategoryName" extra, a cached database reference, a loading dialog, and a refresh
 * listener and first-load task on the swipe layout. loadBooks(key) registers a listener on
 * ".info/connected"; on each connect it builds and installs a new adapter over the children whose
 * menuId equals key. On each disconnect the same listener hides the list and shows an offline
 * animation. A second connection listener, added in onPostResume, starts or stops the current
 * adapter, and onStop and onDestroy remove the two listeners.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import cn.pedant.SweetAlert.ProgressHelper;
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

public class BasicTerm1ListActivity extends AppCompatActivity {
    public String categoryName = "";
    public Toolbar toolbar;
    public Context context;

    public SwipeRefreshLayout swipeLayout;
    public RecyclerView recyclerView;
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;
    /**
     * loadListener comes from loadBooks and resumeListener from onPostResume. Each is removed
     * before it is replaced, so at most one of each stays registered.
     */
    private ValueEventListener loadListener, resumeListener;

    public ImageView imageBackground;
    public LottieAnimationView animationView;
    /**
     * Offline animation, shown while the client reports no connection.
     */
    public LottieAnimationView animationView2;

    // Firebase
    public DatabaseReference databaseRef;

    /**
     * Nulled in onStop as well as onDestroy. Once the activity stops, the dismiss calls in the
     * listeners skip it, and a later restart shows no loading dialog because onCreate does not run
     * again.
     */
    public SweetAlertDialog progressDialog;

    /**
     * Item count that means the query returned nothing. onDataChanged() shows the empty view on it.
     */
    public static final int defaultCode = 0;
    public String categoryId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);

        // Dark status bar icons on Marshmallow and above
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // The light-status-bar flag needs API 23, so older devices get only the white colour.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        this.getWindow().setStatusBarColor( ContextCompat.getColor(this, R.color.white));

        if( getIntent() != null ) {

            // getStringExtra returns null when the extra is missing, which the check below
            // handles.
            categoryName = getIntent().getStringExtra("CategoryName");
        }

        toolbar = findViewById(R.id.main_app_bar);
        swipeLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_food);
        imageBackground = findViewById(R.id.imageBackground);
        animationView = findViewById(R.id.animationView);
        animationView2 = findViewById(R.id.animationView2);


        if (categoryName != null && !categoryName.isEmpty()) {

            toolbar.setTitle(categoryName);
        }

        context = this;

        // To change Typeface of Toolbar Title ======
        toolbar.s = R.style.ToolFont;
        TextView titleTextView = toolbar.i;
        if (titleTextView != null) {
            titleTextView.setTextAppearance(this, R.style.ToolFont);
        }

        // The toolbar must be installed before getSupportActionBar is used, or requireNonNull
        // would throw on a null action bar.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setElevation(7.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        //----------------------------------------------------------
        // Initialize Firebase
        //----------------------------------------------------------

        String databaseTableRef = "LessonNotesBasicTerm1Book";
        databaseRef = FirebaseDatabase.getInstance().getReference(databaseTableRef);
        // keepSynced(true) keeps this location cached and refreshed locally, so queries under it
        // can be answered from the cache.
        databaseRef.keepSynced(true);

        //----------------------------------------------------------
        // Progress Dialogue
        //----------------------------------------------------------
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        ProgressHelper progressHelper = progressDialog.getProgressHelper();

        progressHelper.setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("loading");
        // The back button can cancel the dialog, but a tap outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorButtonPress);

        swipeLayout.setOnRefreshListener(new BookListRefreshListener(this));

        // View.post queues FirstLoadTask to run on the UI thread after the current setup work has
        // finished.
        swipeLayout.post(new FirstLoadTask(this));



        // This linear manager only holds until loadBooks installs a two-column grid.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);


    }



    @Override
    public void onPostResume() {
        // ".info/connected" is Firebase's built-in location that holds true while the client is
        // connected to the database server and false otherwise.
        Query connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener eventListener = new ValueEventListener() {
            // Connection state changed
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean connected = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Boolean.class).booleanValue();
                if (connected) {
                    // adapter stays null until a connected event in loadBooks has built one, so
                    // this only restarts an existing adapter.
                    if (adapter != null) { adapter.startListening(); }
                } else {
                    if (adapter != null) { adapter.stopListening(); }
                }
            }

            // Listener was cancelled
            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("BasicTerm1ListActivity", "Listener was cancelled");
            }
        };
        // Removing the previous listener keeps each resume from adding another one, and the new
        // one is stored so onStop can remove it.
        if (resumeListener != null) { connectedRef.removeEventListener(resumeListener); }
        resumeListener = eventListener;
        // Like any value listener, it gets the current connection state at once and again on every
        // change.
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, eventListener, connectedRef.getSpec()));
        super.onPostResume();


    }


    @Override
    public void onStop() {
        super.onStop();
        // Along with stopping adapter updates while hidden, the connection listener is removed so
        // a connect event cannot call startListening in the background.
        if (adapter != null) { adapter.stopListening(); }
        // onPostResume adds the connection listener again.
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(resumeListener);
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the load listener is removed here, because onStop has already removed the resume
        // listener.
        if (loadListener != null) { FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(loadListener); }
        if (null != progressDialog ){
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        progressDialog=null;
    }

    public final void showErrorDialog() {
        swipeLayout.setRefreshing(false);
        // DARK_STYLE is static, so every SweetAlertDialog created later in the process uses the
        // dark style.
        SweetAlertDialog.DARK_STYLE = true;
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check your network connection").setConfirmText("Close")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        finish();
                    }
                }).show();
    }

    public final void loadBooks(String key) {

        // Instead of querying at once, loadBooks waits for the connection state and rebuilds the
        // adapter on every connect, so the list reloads after each reconnection.
        Query connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener eventListener = new ValueEventListener() {
            // Connection state changed
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The connected flag is read from the snapshot's value as a Boolean: true means
                // online and false means offline.
                boolean connected = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Boolean.class).booleanValue();
                if (connected) {
                    Log.d("BasicTerm1ListActivity", "connected");
                    Snackbar.make(findViewById(android.R.id.content), "Connected to database", Snackbar.LENGTH_SHORT).l();
                    animationView2.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // key is captured by this listener, so every reconnect queries the same
                    // category: the children whose menuId equals key.
                    Query query = databaseRef.orderByChild("menuId").equalTo(key);
                    ClassSnapshotParser multiTypeWrapper = new ClassSnapshotParser(Books.class);

                    // ClassSnapshotParser maps each match to a Books object, and FirebaseArray
                    // keeps the live list the adapter reads.
                    FirebaseArray parsedQuery = new FirebaseArray<>(query, multiTypeWrapper);

                    FirebaseRecyclerOptions options = new FirebaseRecyclerOptions<>(parsedQuery, null, null);
                    // The adapter from an earlier connect is stopped so its query stops updating a
                    // list that is about to be replaced.
                    if (adapter != null) { adapter.stopListening(); }
                    adapter = new FirebaseRecyclerAdapter<Books, BookViewHolder>(options) {
                        @Override
                        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);

                            return new BookViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder(BookViewHolder holder, int position, Books model) {

                            // Shorten long names to 12 characters
                            String name = model.getName().trim();
                            // An 18-character name such as "Integrated Science" becomes
                            // "Integrated S...": the first 12 characters plus an ellipsis. Names
                            // of up to 12 characters stay whole.
                            String title = name.length() > 12 ? name.substring(0, 12) + "..." : model.getName().trim();
                            holder.bookName.setText(title);

                            // The price fills the single {0} slot, and the model's image is loaded
                            // into bookImage through the object setFormattedText returns.
                            TextFormatter.setFormattedText("GH \u20b5{0}", new Object[]{model.getPrice()}, holder.bookPrice)
                                    .load(model.getImage()).into(holder.bookImage, null);

                            // Every bound holder gets a click listener tied to this activity.
                            holder.itemClickListener = new BasicTerm1ItemClickListener(BasicTerm1ListActivity.this);

                        }

                        // Shows the empty view or the list once the data has changed
                        @Override
                        public void onDataChanged() {

                            Log.d("BasicTerm1ListActivity", new StringBuilder("itemCount").append(getItemCount()).toString());
                            // With no matching children the empty animation replaces the list and
                            // the background image, and a toast says nothing is there yet.
                            if (getItemCount() == defaultCode) {
                                Log.d("BasicTerm1ListActivity", "onDataChanged: Empty view");
                                recyclerView.setVisibility(View.GONE);
                                animationView.setVisibility(View.VISIBLE);
                                imageBackground.setVisibility(View.GONE);
                                Toast.makeText(context, "No data added yet pls come back later thank you", Toast.LENGTH_SHORT).show();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                animationView.setVisibility(View.GONE);
                                imageBackground.setVisibility(View.VISIBLE);
                            }

                            // Checked for null because onStop and onDestroy clear the dialog, and
                            // data can arrive after either.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    };
                    // The new adapter must start listening here, because the resume listener only
                    // restarts an adapter after a later connection change.
                    adapter.startListening();
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);


                    // Swaps in the two-column grid and the fall-down animation, which plays when
                    // the grid next lays out its children.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);

                    recyclerView.setLayoutAnimation(controller);

                    // Ends the pull-to-refresh spinner once the adapter is installed, even if its
                    // data is still loading.
                    swipeLayout.setRefreshing(false);
                } else {
                    // In the offline branch the list is hidden and its adapter stopped, the
                    // offline animation is shown, and the loading dialog is closed so it does not
                    // stay up while no data can arrive.
                    recyclerView.setVisibility(View.GONE);
                    if (adapter != null) { adapter.stopListening(); }
                    animationView2.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), "Internet connection not available or detected by App please retry page", Snackbar.LENGTH_LONG).l();
                    if (progressDialog != null  ){
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                }
            }

            // Listener was cancelled
            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("BasicTerm1ListActivity", "Listener was cancelled");
            }
        };
        // Keeps repeated loadBooks calls, such as refreshes, from stacking connection listeners
        // that would each rebuild the adapter on every connect.
        if (loadListener != null) { connectedRef.removeEventListener(loadListener); }
        loadListener = eventListener;
        // The registration fires at once with the current connection state, so a list is built
        // immediately when the client is already online.
        connectedRef.addEventRegistration(new ValueEventRegistration(connectedRef.repo, eventListener, connectedRef.getSpec()));
    }

    // Category Contents Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.home, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, acts as the back button.
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        } else if (id == R.id.action_copy) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);

                // The search screen receives "Basic Term 1" as its search id.
                intent.putExtra("SearchId", "Basic Term 1");

                this.startActivity(intent);
                return true;
        } else {
            // The user's action isn't recognized
            // Invoke the superclass to handle it.
            return super.onOptionsItemSelected(item);
        }
    }
}
