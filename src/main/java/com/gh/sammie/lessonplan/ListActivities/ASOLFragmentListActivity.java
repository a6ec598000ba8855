/*
 * Shows the items of one category from the "ASOL Contents" database location as a two-column grid.
 * onCreate sets up the toolbar with the title from the "CategoryName" extra and opens a cached
 * reference to that location. It also shows a loading dialog and gives the swipe layout a refresh
 * listener and a first-load task. loadBooks(key) builds a FirebaseUI adapter over the children
 * whose menuId equals key and installs it. The adapter's onDataChanged switches between the list
 * and an empty animation and closes the loading dialog. onPostResume and onStop start and stop the
 * current adapter, which stays null until loadBooks has run.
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

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.gh.sammie.lessonplan.Fragment.TextFormatter;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Books;

import viewholder.BookViewHolder;

import java.util.Objects;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import android.view.LayoutInflater;

public class ASOLFragmentListActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the "CategoryName" extra, which is null when the intent lacks it, so
     * the title is set only for a non-null, non-empty value.
     */
    public String categoryName = "";
    public Toolbar toolbar;
    public Context context;

    public SwipeRefreshLayout swipeLayout;
    public RecyclerView recyclerView;
    /**
     * Null until loadBooks runs, and each loadBooks call stops the previous adapter and replaces
     * it, so every lifecycle method checks it for null first.
     */
    public FirebaseRecyclerAdapter<Books, BookViewHolder> adapter;

    public ImageView imageBackground;
    public LottieAnimationView animationView;

    // Firebase
    public DatabaseReference databaseRef;

    /**
     * Set to null in onDestroy, which is why onDataChanged checks it before dismissing.
     */
    public SweetAlertDialog progressDialog;

    /**
     * Item count that means the query returned nothing. onDataChanged() switches to the empty view when
     * getItemCount() equals it.
     */
    public static final int defaultCode = 0;
    public String categoryId = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);

        // Dark status bar icons on Marshmallow and above
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The light-status-bar flag needs API 23, so older devices get only the white colour
        // without the icon change.
        this.getWindow().setStatusBarColor( ContextCompat.getColor(this, R.color.white));

        if( getIntent() != null ) {

            // getStringExtra returns null when the extra is missing, and the null check below
            // depends on that.
            categoryName = getIntent().getStringExtra("CategoryName");
        }

        toolbar = findViewById(R.id.main_app_bar);
        swipeLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_food);
        animationView = findViewById(R.id.animationView);
        imageBackground = findViewById(R.id.imageBackground);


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

        // getSupportActionBar returns the toolbar only after it has been installed here; called
        // earlier it would be null and requireNonNull would throw.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setElevation(7.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        //----------------------------------------------------------
        // Initialize Firebase
        //----------------------------------------------------------

        String databaseTableRef = "ASOL Contents";
        // keepSynced(true) keeps this location cached locally and up to date, so later queries
        // under it can be answered from the cache.
        databaseRef = FirebaseDatabase.getInstance().getReference(databaseTableRef);
        databaseRef.keepSynced(true);

        //----------------------------------------------------------
        // Progress Dialogue
        //----------------------------------------------------------
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        ProgressHelper progressHelper = progressDialog.getProgressHelper();

        progressHelper.setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        // The back button can cancel the dialog, but a tap outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until the adapter reports a data change in onDataChanged(), or until the
        // activity is destroyed.
        progressDialog.show();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorButtonPress);

        swipeLayout.setOnRefreshListener(new BookListRefreshListener(this));

        // View.post queues FirstLoadTask to run on the UI thread after the current setup work, not
        // inside onCreate.
        swipeLayout.post(new FirstLoadTask(this));



        // A fixed size lets RecyclerView skip re-measuring itself when items change. This linear
        // manager is replaced by a two-column grid in loadBooks.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        // Resumes updates that onStop paused, and does nothing before loadBooks has built an
        // adapter.
        if (adapter != null) { adapter.startListening(); }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops database change delivery while the activity is not visible.
        if (adapter != null) { adapter.stopListening(); }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before the window goes away avoids a leaked-window error. The null assignment
        // makes onDataChanged skip the dialog if data arrives afterwards.
        if (null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        progressDialog=null;
    }

    /**
     * Stops the refresh spinner and shows an error dialog whose Close button finishes the
     * activity.
     */
    public final void showErrorDialog() {
        swipeLayout.setRefreshing(false);
        // DARK_STYLE is a static flag, so it stays set for every SweetAlertDialog created later in
        // the process.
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

        // Returns only the children whose menuId equals key, ordered by that field; for example,
        // key "3" selects every child whose menuId is the string "3".
        Query query = databaseRef.orderByChild("menuId").equalTo(key);

        ClassSnapshotParser multiTypeWrapper = new ClassSnapshotParser(Books.class);


        // ClassSnapshotParser turns each matching snapshot into a Books object, and FirebaseArray
        // holds the live, ordered list of them that the adapter reads.
        FirebaseArray parsedQuery = new FirebaseArray<>(query, multiTypeWrapper);

        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions<>(parsedQuery, null, null);

        // Until it is stopped, the old adapter keeps listening to its own query, so it is stopped
        // before being replaced.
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
                // A name of 18 characters such as "Mathematics Lesson" keeps its first 12
                // characters, giving "Mathematics ...". A name of 12 characters or fewer is shown
                // unchanged.
                String title = name.length() > 12 ? name.substring(0, 12) + "..." : model.getName().trim();
                holder.bookName.setText(title);

                // The price fills the single {0} slot of the pattern, and the model's image is
                // then loaded into bookImage through the object that setFormattedText returns.
                TextFormatter.setFormattedText("GH \u20b5{0}", new Object[]{model.getPrice()}, holder.bookPrice).load(model.getImage()).into(holder.bookImage, null);

                // Every bound holder gets its own click listener tied to this activity.
                holder.itemClickListener = new ASOLItemClickListener(ASOLFragmentListActivity.this);

            }


            // Shows the empty view or the list once the data has changed
            @Override
            public void onDataChanged() {

                Log.d("ASOLFragmentListActivity", new StringBuilder("itemCount").append(getItemCount()).toString());
                if (getItemCount() == defaultCode){
                    Log.d("ASOLFragmentListActivity", "onDataChanged: Empty view");
                    recyclerView.setVisibility(View.GONE);
                    animationView.setVisibility(View.VISIBLE);
                    imageBackground.setVisibility(View.GONE);
                    Toast.makeText(context, "No data added yet pls come back later thank you", Toast.LENGTH_SHORT).show();
                } else {
                   recyclerView.setVisibility(View.VISIBLE);
                    animationView.setVisibility(View.GONE);
                    imageBackground.setVisibility(View.VISIBLE);
                }

                // Runs on every data change, so the first result, empty or not, closes the loading
                // dialog, and later calls find it already closed.
                if (progressDialog != null) {
                   progressDialog.dismiss();
                }


            }
        };
        // Listening starts here because onPostResume restarts only an adapter that already exists.
        // The data arrives asynchronously, so onDataChanged, not this method, decides what is
        // shown.
        adapter.startListening();
        adapter.notifyDataSetChanged();
        Log.d("ASOLFragmentListActivity", "item" + adapter.getItemCount());
        recyclerView.setAdapter(adapter);



        // The two-column grid replaces the vertical manager from onCreate, and the fall-down
        // layout animation plays the next time the grid lays out its children.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);

        recyclerView.setLayoutAnimation(controller);

        // Ends the pull-to-refresh spinner once the new adapter is in place, even if its data is
        // still loading.
        swipeLayout.setRefreshing(false);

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
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Passes "ASOL Contents", the same database path this list reads, as the search id.
        if (id == R.id.action_copy) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                intent.putExtra("SearchId", "ASOL Contents");

            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
