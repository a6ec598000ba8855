/*
 * Shows the children of the "HighSchoolClasses" node of a Firebase Realtime Database as a
 * two-column grid of tiles, each with a name and an image, behind a progress dialog that stays up
 * until the first data callback. onCreate shows that dialog, and onCreateView wires the views and
 * calls setupAdapter. setupAdapter parses each child into a Category and binds it to a
 * BookViewHolder. The adapter's listening is driven by hand: it starts in setupAdapter and
 * onResume and stops in onStop. onResume also sets the host's title and search icon and, while
 * PrefManager reports a first launch, schedules a FirstLoadTask.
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

public class HighSchoolFragmentTerm2 extends Fragment {
    /**
     * Shown in onCreate and dismissed by onDataChanged, showError or onDestroy. onDestroy also
     * sets it to null, so the adapter callback skips it after that.
     */
    public SweetAlertDialog loadingDialog;
    public RecyclerView recyclerView;
    public DatabaseReference dbReference;
    public FirebaseRecyclerAdapter<Category, BookViewHolder> adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Button refreshButton;
    public PrefManager networkChecker;

    public HighSchoolFragmentTerm2 (){}

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // onCreate runs after the fragment is attached, so requireActivity does not throw here,
        // and the dialog is up before any view exists.
        loadingDialog = new SweetAlertDialog (requireActivity ( ), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper ( ).setBarColor (Color.parseColor ("#A5DC86"));
        loadingDialog.setTitleText ("Loading");
        // Back can cancel the dialog, but a tap outside it cannot.
        loadingDialog.setCancelable (true);
        loadingDialog.setCanceledOnTouchOutside (false);
        loadingDialog.show ();
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        View view = inflater.inflate (R.layout.fragment_fragment1, container, false);

        dbReference = FirebaseDatabase.getInstance ( ).getReference ("HighSchoolClasses");
        // keepSynced(true) has the Firebase client keep this path's local copy current even while
        // the adapter is not listening.
        dbReference.keepSynced (true);

        swipeRefreshLayout = view.findViewById (R.id.swipeHomeLayout);
        recyclerView = view.findViewById (R.id.recycler_books);

        //Init Button
        refreshButton = view.findViewById (R.id.btn_refresh);
        refreshButton.setOnClickListener (new ButtonClickListener (this));

        // Must follow the assignments above, because setupAdapter reads dbReference, recyclerView
        // and swipeRefreshLayout.
        setupAdapter ( );

        swipeRefreshLayout.setColorSchemeResources (R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeRefreshLayout.setOnRefreshListener (new FragmentActionListener (this));

        recyclerView.setLayoutManager (new GridLayoutManager (getActivity ( ), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation (recyclerView.getContext ( ),
                R.anim.layot_fall_down);
        recyclerView.setLayoutAnimation (animationController);
        return view;
    }

    /**
     * Each call builds a new adapter over dbReference and replaces the one the list holds.
     * ClassSnapshotParser turns every child snapshot into a Category, and FirebaseArray keeps
     * those snapshots as a live list for the adapter.
     */
    public final void setupAdapter(){

        DatabaseReference query = dbReference;
        ClassSnapshotParser parser = new ClassSnapshotParser (Category.class);
        FirebaseArray snapshots = new FirebaseArray<> (query, parser);
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions<> (snapshots, null, null);
        adapter = new FirebaseRecyclerAdapter<Category, BookViewHolder> (options) {

            // Called by the adapter after a batch of snapshot events, including a first load with
            // no children, so the dialog closes even for an empty node.
            @Override
            public void onDataChanged (){
                if (loadingDialog != null) {
                    loadingDialog.dismiss ( );
                }
            }

            // Holders are reused across rows, so each bind resets the text, image and click
            // listener. Skipping one would leave a previous row's value on the tile.
            @Override
            public void onBindViewHolder (@NonNull BookViewHolder holder, final int position, @NonNull final Category model){
                holder.bookName.setText (model.getName ( ));
                // setTextSize(float) uses scaled pixels, so this is 20sp.
                holder.bookName.setTextSize (20);
                Log.d ("value", "onBindViewHolder: " + model.getName ( ));
                Picasso.get ( ).load (model.getImage ( )).into (holder.bookImage, null);
                // The listener is handed the fragment (not the adapter)
                // and the row's model.
                holder.itemClickListener = new HighSchoolTerm2CategoryClickListener(HighSchoolFragmentTerm2.this, model);
            }

            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType){

                // attachToRoot is false because RecyclerView adds item views itself. The parent is
                // passed only to resolve layout params.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);

                return new BookViewHolder (itemView);
            }
        };
        // Listening starts before the adapter is attached, so snapshots can already be arriving
        // when the list first lays out.
        adapter.startListening ( );
        recyclerView.setAdapter (adapter);
        swipeRefreshLayout.setRefreshing (false);
    }

    @Override
    public void onDestroy (){
        super.onDestroy ( );
        if (loadingDialog != null) {
            if (loadingDialog.isShowing ( )) {
                loadingDialog.dismiss ( );
            }
        }
        // Cleared so the null check in onDataChanged skips the dismissed dialog.
        loadingDialog = null;
    }

    @Override
    public void onResume (){
        // The cast throws unless the host activity is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity ( );
        TextView pageTitle = null;
        ImageView searchImg = null;
        if (activity != null) {
            pageTitle = activity.findViewById (R.id.txt_page_title);
            searchImg = activity.findViewById (R.id.search_icon);
        }
        if(pageTitle !=null){
            pageTitle.setText("JHS Semester 2");
            searchImg.setVisibility(View.VISIBLE);
            searchImg.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View view){
                    Intent searchIntent = new Intent (getContext (), SearchActivity.class);
                    searchIntent.putExtra ("SearchId","JHSTerm2");
                    startActivity (searchIntent);
                }
            });
        }
        // Re-attaches after onStop. On the first resume the adapter is already listening from
        // setupAdapter.
        if (adapter != null) {
            adapter.startListening ( );
        }

        networkChecker = new PrefManager (getContext ( ));

        // On the first check, FirstLoadTask runs after 3000 ms. Otherwise the refresh button is hidden.
        if (networkChecker.isFirstTimeLaunch ( )) {

            final Handler handler = new Handler ( );
            // Handler() uses the calling thread's looper, which in onResume is the main thread, so
            // FirstLoadTask runs on the UI thread and holds this fragment until it runs.
            handler.postDelayed (new FirstLoadTask(this), 3000);
            networkChecker.setFirstTimeLaunch (false);
        } else {
            refreshButton.setVisibility (View.GONE);
        }
        super.onResume ( );
    }

    @Override
    public void onStop (){
        super.onStop ( );
        if (adapter != null) {
            // Paired with the startListening in onResume, so no Firebase updates reach the list
            // while the fragment is stopped.
            adapter.stopListening ( );
        }
    }

    public final void showError(){
        swipeRefreshLayout.setRefreshing (false);
        // DARK_STYLE is static, so this switches every SweetAlertDialog built afterwards in the
        // app, not only this error dialog.
        SweetAlertDialog.DARK_STYLE = true;
        SweetAlertDialog pDialog = new SweetAlertDialog (requireActivity ( ), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText ("Oops...")
                .setContentText ("Something went wrong! \n Please check Your connection")
                .show ( );
        // Both requireActivity and this dismiss expect showError to run while the fragment is
        // attached and before onDestroy nulls loadingDialog.
        loadingDialog.dismiss ( );
    }
}
