/*
 * Lists the children of "HighSchoolClasses" in Firebase Realtime Database as a two-column grid,
 * each tile showing a Category's name and a Picasso-loaded image. A progress dialog is shown from
 * onCreate and closed when the adapter first reports data, or when showError or onDestroy runs.
 * onCreateView finds the views and calls setupAdapter, which wires a FirebaseArray of Category
 * snapshots into a FirebaseRecyclerAdapter. Listening is then toggled by hand in onResume and
 * onStop. onResume also sets the host's title and a search icon that opens SearchActivity with the
 * key "JHSTerm3", and it posts a FirstLoadTask on a first launch as PrefManager reports it.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.gh.sammie.lessonplan.Utils.FirstLoadTask;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.gh.sammie.lessonplan.Activities.ButtonClickListener;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.squareup.picasso.Picasso;

import helper.PrefManager;
import viewholder.BookViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class HighSchoolFragmentTerm3 extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public DatabaseReference dbReference;
    public FirebaseRecyclerAdapter<Category, BookViewHolder> adapter;
    public PrefManager networkChecker;
    public Button refreshButton;
    /**
     * Created in onCreate and set to null in onDestroy. onDataChanged checks for null before
     * dismissing it.
     */
    public SweetAlertDialog loadingDialog;

    public HighSchoolFragmentTerm3 (){
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate (savedInstanceState);

        // Built in onCreate, where the fragment is already attached, so requireActivity has an
        // activity to return.
        loadingDialog = new SweetAlertDialog (requireActivity ( ), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper ( ).setBarColor (Color.parseColor ("#A5DC86"));
        loadingDialog.setTitleText ("Loading");
        loadingDialog.setCancelable (true);
        loadingDialog.setCanceledOnTouchOutside (false);
        loadingDialog.show ();
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View mainView = inflater.inflate (R.layout.fragment_fragment1, container, false);

        dbReference = FirebaseDatabase.getInstance ( ).getReference ("HighSchoolClasses");
        // The Firebase client keeps this node's local copy synced even when no listener is active,
        // such as between onStop and onResume.
        dbReference.keepSynced (true);

        swipeRefreshLayout = mainView.findViewById (R.id.swipeHomeLayout);
        recyclerView = mainView.findViewById (R.id.recycler_books);

        //Init Button
        refreshButton = mainView.findViewById (R.id.btn_refresh);
        refreshButton.setOnClickListener (new ButtonClickListener (this));

        // Runs before the layout manager is set. RecyclerView skips layout until it has both an
        // adapter and a layout manager.
        setupAdapter ( );

        swipeRefreshLayout.setColorSchemeResources (R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeRefreshLayout.setOnRefreshListener (new FragmentActionListener (this));

        recyclerView.setLayoutManager (new GridLayoutManager (getActivity ( ), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation (recyclerView.getContext ( ),
                R.anim.layot_fall_down);
        recyclerView.setLayoutAnimation (animationController);


        return mainView;
    }

    /**
     * Replaces the list's adapter with a new one reading dbReference. The parser maps each child
     * to a Category through its class, and the FirebaseArray holds the current children for the
     * adapter to index by position.
     */
    public final void setupAdapter(){
        DatabaseReference query = dbReference;
        ClassSnapshotParser parser = new ClassSnapshotParser (Category.class);
        FirebaseArray snapshots = new FirebaseArray<> (query, parser);
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions<> (snapshots, null, null);
        adapter = new FirebaseRecyclerAdapter<Category, BookViewHolder> (options) {

            // Fires after each batch of changes, an empty first load included, so the loading
            // dialog closes on the first answer even when the node has no children.
            @Override
            public void onDataChanged (){
                if (loadingDialog != null)
                    loadingDialog.dismiss ( );
            }

            // Called for each visible position, often on a recycled holder, so everything on the
            // tile, including the click listener, is set again here.
            @Override
            public void onBindViewHolder (@NonNull BookViewHolder holder, final int position, @NonNull final Category model){
                holder.bookName.setText (model.getName ( ));
                holder.bookName.setTextSize (20);
                Log.d ("value", "onBindViewHolder: " + model.getName ( ));
                // The string from getImage goes straight to Picasso, which loads it asynchronously
                // into bookImage. With a null callback, no success or error is reported.
                Picasso.get ( ).load (model.getImage ( )).into (holder.bookImage, null);
                // The listener keeps the fragment together with this
                // row's model.
                holder.itemClickListener = new HighSchoolTerm3CategoryClickListener(HighSchoolFragmentTerm3.this, model);
            }

            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType){

                // Passing parent with attachToRoot false gives the row its layout params while
                // leaving the attaching to RecyclerView.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);

                return new BookViewHolder (itemView);
            }
        };
        // startListening connects the FirebaseArray to the database. Until then the adapter has no
        // items.
        adapter.startListening ( );
        recyclerView.setAdapter (adapter);
        // Stops the swipe spinner once the new adapter is set.
        swipeRefreshLayout.setRefreshing (false);
    }

    @Override
    public void onResume (){
        // Throws ClassCastException if the host is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity ( );
        TextView pageTitle = null;
        ImageView searchImg = null;
        if (activity != null) {
            pageTitle = activity.findViewById (R.id.txt_page_title);
            searchImg = activity.findViewById (R.id.search_icon);
    }
        // If the host has no txt_page_title, neither the title nor the search icon is changed.
        if(pageTitle !=null){
            pageTitle.setText("JHS Term 3");
            searchImg.setVisibility(View.VISIBLE);
            searchImg.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View view){
                    Intent searchIntent = new Intent (getContext (), SearchActivity.class);
                    // Each list screen passes its own SearchId value. This one is "JHSTerm3".
                    searchIntent.putExtra ("SearchId","JHSTerm3");
                    startActivity (searchIntent);
                }
            });
        }
        if (adapter != null) {
            // Starts the adapter again after an onStop. On the first resume it is already
            // listening from setupAdapter.
            adapter.startListening ( );
        }

        networkChecker = new PrefManager (getContext ( ));
        // The first check schedules FirstLoadTask after 3000 ms. Later checks hide the refresh button
        // instead.
        if (networkChecker.isFirstTimeLaunch ( )) {
            final Handler handler = new Handler ( );
            // Handler() takes the looper of the calling thread, which in onResume is the main
            // thread, so FirstLoadTask runs on the UI thread.
            handler.postDelayed (new FirstLoadTask(this), 3000);
            // Cleared at once, so a resume that reads the flag back as false skips scheduling.
            networkChecker.setFirstTimeLaunch (false);
        } else {
            refreshButton.setVisibility (View.GONE);
        }
        super.onResume ( );
    }

    public final void showError(){
        swipeRefreshLayout.setRefreshing (false);
        // A static flag: every SweetAlertDialog created after this, anywhere in the app, uses the
        // dark style.
        SweetAlertDialog.DARK_STYLE = true;
        SweetAlertDialog pDialog = new SweetAlertDialog (requireActivity ( ), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText ("Oops...")
                .setContentText ("Something went wrong! \n Please check Your connection")
                .show ( );
        // Needs loadingDialog still set, so showError has to run before onDestroy.
        loadingDialog.dismiss ( );
    }

    @Override
    public void onStop (){
        super.onStop ( );
        if (adapter != null) {
            // Keeps Firebase events from reaching a list that is not visible. onResume restarts
            // them.
            adapter.stopListening ( );
        }
    }

    @Override
    public void onDestroy (){
        super.onDestroy ( );
        if (loadingDialog != null) {
            if (loadingDialog.isShowing ( )) {
                loadingDialog.dismiss ( );
            }
        }
        // Once this is null, onDataChanged stops touching the dialog.
        loadingDialog = null;
    }
}
