/*
 * Lists the children of the "HighSchoolClasses" path in a two-column grid of names and images,
 * each cell carrying a HighSchoolTerm1CategoryClickListener built from its Category. onCreate
 * shows a loading dialog, onCreateView sets database before calling setupAdapter, and the
 * adapter's onDataChanged closes the dialog once data arrives. The adapter listens from
 * setupAdapter and onResume until onStop. onResume also titles the activity "JHS Semester 1" and
 * points the search icon at SearchActivity. showError stops the spinner, shows an error dialog and
 * closes the loading dialog.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.app.Activity;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.gh.sammie.lessonplan.Activities.ButtonClickListener;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.squareup.picasso.Picasso;

import helper.PrefManager;
import viewholder.ItemViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class HighSchoolFragmentTerm1 extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public DatabaseReference database;
    /**
     * Null until setupAdapter first runs in onCreateView, so onResume and onStop check it.
     */
    public FirebaseRecyclerAdapter<Category, ItemViewHolder> adapter;
    public SweetAlertDialog loadingDialog;
    public PrefManager connectionChecker;
    public Button refreshButton;

    /**
     * loadingDialog is dismissed without a null check, so this needs to run between onCreate and
     * onDestroy; requireActivity throws if the fragment is detached.
     */
    public final void showError() {
        swipeLayout.setRefreshing(false);
        // DARK_STYLE is a static library field, so every SweetAlertDialog created afterwards in
        // the process uses the dark style.
        SweetAlertDialog.DARK_STYLE = true;
        new SweetAlertDialog(requireActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check Your connection")
                .show();
        loadingDialog.dismiss();
    }

    public final void setupAdapter() {
        // Each child of the path becomes one Category, parsed by matching field names.
        FirebaseArray snapshots = new FirebaseArray<>(database, new ClassSnapshotParser(Category.class));
        FirebaseRecyclerOptions catOption = new FirebaseRecyclerOptions<>(snapshots, null, null);

        // Each call builds a new adapter that replaces any earlier one in the field and on the
        // list.
        adapter = new FirebaseRecyclerAdapter<Category, ItemViewHolder>(catOption) {
            @Override
            public void onDataChanged() {
                // Runs after each batch of changes, including the first load; the null check
                // covers the field cleared in onDestroy.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }


            @Override
            public void onBindViewHolder(ItemViewHolder e, int i, Category model) {
                e.txtName.setText(model.getName());
                e.txtName.setTextSize(20f);
                // Writes each bound name to the debug log under the tag "value".
                Log.d("value", "onBindViewHolder: " + model.getName());

                Picasso.get().load(model.getImage()).into(e.imgThumbnail, null);

                // Assigned on every bind because holders are recycled, so a tap acts on the
                // category now shown.
                e.itemClickListener = new HighSchoolTerm1CategoryClickListener(HighSchoolFragmentTerm1.this, model);

            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // attachToRoot is false because the RecyclerView adds the view itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_items_list, viewGroup, false);
                return new ItemViewHolder(view);
            }

        };
        // Listening must start for the FirebaseArray to fill; the spinner is cleared for any swipe
        // that led here.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws IllegalStateException if the fragment is not yet attached.
        loadingDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        // Back dismisses the dialog, but outside taps do not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View viewHome = inflater.inflate(R.layout.fragment_fragment1, container, false);

        // Must be set before setupAdapter, which reads it; keepSynced keeps a local copy of this
        // path current even with no listener.
        database = FirebaseDatabase.getInstance().getReference("HighSchoolClasses");
        database.keepSynced(true);

        swipeLayout = (SwipeRefreshLayout) viewHome.findViewById(R.id.swipeHomeLayout);
        recyclerView = (RecyclerView) viewHome.findViewById(R.id.recycler_books);

        refreshButton = viewHome.findViewById(R.id.btn_refresh);
        // The button uses ButtonClickListener, while a swipe goes through FragmentActionListener
        // below.
        refreshButton.setOnClickListener(new ButtonClickListener(HighSchoolFragmentTerm1.this));

        // Runs after swipeLayout and recyclerView are found, because setupAdapter uses both.
        setupAdapter();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeLayout.setOnRefreshListener(new FragmentActionListener(HighSchoolFragmentTerm1.this));

        // Two columns; the fall-down animation plays on the first layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);
        recyclerView.setLayoutAnimation(animationController);

        return viewHome;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss only a showing dialog, then drop the reference so onDataChanged skips it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onResume() {
        TextView textView = null;
        ImageView imageView = null;
        Activity activity = getActivity();
        if (activity != null) {
            textView = activity.findViewById(R.id.txt_page_title);
            imageView = activity.findViewById(R.id.search_icon);
        }

        // The title and icon live in the host activity; the "JHSTerm1" extra marks the search as
        // coming from this screen.
        if (textView != null) {
            textView.setText("JHS Semester 1");
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("SearchId", "JHSTerm1");
                    startActivity(intent);
                }
            });
        }

        // Restarts the listening that onStop stopped; null only before onCreateView.
        if (adapter != null)
            adapter.startListening();
        connectionChecker = new PrefManager(getContext());
        // Posts FirstLoadTask to run after 3000 ms and clears the flag; only the else branch hides
        // refreshButton.
        if (connectionChecker.isFirstTimeLaunch()) {
            //Wait for 3 seconds
            new Handler().postDelayed(new FirstLoadTask(HighSchoolFragmentTerm1.this), 3000);
            connectionChecker.setFirstTimeLaunch(false);
        } else {
            refreshButton.setVisibility(View.GONE);
        }

        // Here super.onResume() runs last, after the adapter and the refresh button are handled.
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops database listeners while the screen is hidden; onResume restarts them.
        if (adapter != null)
            adapter.stopListening();
    }

}
