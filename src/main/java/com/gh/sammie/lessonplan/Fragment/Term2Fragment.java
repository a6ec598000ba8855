/*
 * Shows the children of the Firebase "Classes" node as a two-column grid of Category tiles, each
 * with a name and a Picasso image, under a loading dialog opened in onCreate. onCreateView assigns
 * dbReference and the views, then calls setupAdapter. setupAdapter builds a
 * FirebaseRecyclerAdapter over a FirebaseArray of those children and starts it listening. The same
 * adapter is restarted in onResume and stopped in onStop, and its onDataChanged callback closes
 * the dialog. onResume also sets the host's title and search icon for this screen and, on a first
 * launch reported by PrefManager, posts a FirstLoadTask.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;

import helper.PrefManager;
import viewholder.BookViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class Term2Fragment extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public DatabaseReference dbReference;
    /**
     * Non-null from onCreate until onDestroy. onDataChanged and onDestroy dismiss it; showError
     * does not.
     */
    public SweetAlertDialog loadingDialog;
    public PrefManager networkChecker;
    public FirebaseRecyclerAdapter<Category, BookViewHolder> adapter;
    public Button refreshButton;


    public Term2Fragment (){
        new ArrayList<> ( );
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = inflater.inflate (R.layout.fragment_term2, container, false);

        dbReference = FirebaseDatabase.getInstance ( ).getReference ("Classes");
        // keepSynced(true) keeps the local cache of this node current even between onStop and the
        // next onResume, when the adapter is not listening.
        dbReference.keepSynced (true);

        swipeRefreshLayout = view.findViewById (R.id.swipeHomeLayout);
        recyclerView = view.findViewById (R.id.recycler_books);

        //Init Button
        refreshButton = view.findViewById (R.id.btn_refresh);
        refreshButton.setOnClickListener (new ButtonClickListener (this));

        // setupAdapter reads dbReference, recyclerView and swipeRefreshLayout, so it must come
        // after they are assigned.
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
     * Every call creates and installs a new adapter. The parser builds a Category from each child,
     * and the FirebaseArray presents the children by position.
     */
    public final void setupAdapter(){
        DatabaseReference query = dbReference;
        ClassSnapshotParser parser = new ClassSnapshotParser (Category.class);
        FirebaseArray snapshots = new FirebaseArray<> (query, parser);
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions<> (snapshots, null, null);
        adapter = new FirebaseRecyclerAdapter<Category, BookViewHolder> (options) {

            // Runs after each batch of updates, an empty first load included, so the dialog closes
            // even when "Classes" has no children.
            @Override
            public void onDataChanged (){
                if (loadingDialog != null) loadingDialog.dismiss ( );
            }

            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType){

                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // only supplies layout params.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);

                return new BookViewHolder (itemView);
            }

            // The holder may be recycled from another position, so the text, image and click
            // listener are all reassigned on each bind.
            @Override
            public void onBindViewHolder (@NonNull BookViewHolder holder, final int position, @NonNull final Category model){
                holder.bookName.setText (model.getName ( ));
                // 20 is in scaled pixels, the unit setTextSize(float) uses.
                holder.bookName.setTextSize (20);
                Picasso.get ( ).load (model.getImage ( )).into (holder.bookImage, null);
                // The listener receives the fragment and the model bound to
                // this row.
                holder.itemClickListener = new Term2CategoryClickListener(Term2Fragment.this, model);
            }
        };
        // Until startListening, the FirebaseArray has no snapshots, so the adapter reports zero
        // items.
        adapter.startListening ( );
        recyclerView.setAdapter (adapter);
        // Clears the swipe spinner once the new adapter is in place.
        swipeRefreshLayout.setRefreshing (false);
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate (savedInstanceState);

        // getActivity is non-null in onCreate because attachment comes first. The dialog can be
        // cancelled with Back but not by a tap outside it.
        loadingDialog = new SweetAlertDialog (getActivity ( ), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper ( ).setBarColor (Color.parseColor ("#A5DC86"));
        loadingDialog.setTitleText ("Loading");
        loadingDialog.setCanceledOnTouchOutside (false);
        loadingDialog.setCancelable (true);
        loadingDialog.show ( );
    }

    @Override
    public void onResume (){
        // The host must be an AppCompatActivity, or the cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity ( );
        TextView pageTitle = null;
        ImageView searchImg = null;
        if (activity != null) {
            pageTitle = activity.findViewById (R.id.txt_page_title);
            searchImg = activity.findViewById (R.id.search_icon);
        }
        if (pageTitle != null) {
            pageTitle.setText ("Basic Term 2");
            searchImg.setVisibility (View.VISIBLE);
            searchImg.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View view){
                    Intent searchIntent = new Intent (getContext ( ), SearchActivity.class);
                    searchIntent.putExtra ("SearchId", "Basic Term 2");
                    startActivity (searchIntent);
                }
            });
        }
        // Resumes updates after onStop. The first time, setupAdapter has already started them.
        if (adapter != null) adapter.startListening ( );

        networkChecker = new PrefManager (getContext ( ));
        // On the first check, FirstLoadTask runs 3000 ms later. Otherwise the refresh button is hidden.
        if (networkChecker.isFirstTimeLaunch ( )) {
            final Handler handler = new Handler ( );
            // Handler() binds to the main looper here, so FirstLoadTask runs on the UI thread and
            // holds this fragment until then.
            handler.postDelayed (new FirstLoadTask(this), 3000);
            // Cleared at once, so later resumes read false back and take the else branch.
            networkChecker.setFirstTimeLaunch (false);

        } else {
            refreshButton.setVisibility (View.GONE);
        }

        super.onResume ( );
    }

    public final void showError(){
        swipeRefreshLayout.setRefreshing (false);
        // Static: every SweetAlertDialog created afterwards in the app uses the dark style.
        SweetAlertDialog.DARK_STYLE = true;
        SweetAlertDialog pDialog = new SweetAlertDialog (requireActivity ( ), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText ("Oops...")
                .setContentText ("Something went wrong! \n Please check Your connection")
                .show ( );
    }

    @Override
    public void onStop (){
        super.onStop ( );
        // Stops updates while the fragment is off screen. onResume starts them again.
        if (adapter != null) adapter.stopListening ( );
    }

    @Override
    public void onDestroy (){
        super.onDestroy ( );
        if (loadingDialog != null) if (loadingDialog.isShowing ( )) loadingDialog.dismiss ( );
        // After this, the null check in onDataChanged skips the dialog.
        loadingDialog = null;
    }

}
