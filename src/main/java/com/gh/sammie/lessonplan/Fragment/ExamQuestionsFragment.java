/*
 * Lists the children of the "exam_classes" database path in a two-column grid, each cell showing a
 * name and an image and carrying an ExamCategoryClickListener built from its Category. onCreate
 * shows a loading dialog before any view exists, and the adapter's onDataChanged callback closes
 * it once data arrives. onCreateView finds the views, points database at the path and then calls
 * setupAdapter, which needs database, recyclerView and swipeLayout already set. The adapter
 * listens from setupAdapter and onResume until onStop. Swipe and the refresh button hand this
 * fragment to listener objects, and showError reports a failure.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.app.Activity;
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

//Exams screen
public class ExamQuestionsFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public DatabaseReference database;
    /**
     * Null until setupAdapter first runs in onCreateView, which is why onResume and onStop check
     * it before use.
     */
    public FirebaseRecyclerAdapter<Category, ItemViewHolder> adapter;
    public SweetAlertDialog loadingDialog;
    /**
     * Recreated on every onResume; its first-launch flag decides whether refreshButton is hidden.
     */
    public PrefManager connectionChecker;
    public Button refreshButton;

    /**
     * Needs swipeLayout from onCreateView and an attached activity for the dialog context.
     */
    public final void showError() {
        swipeLayout.setRefreshing(false);
        // DARK_STYLE is a static library field, so every SweetAlertDialog created afterwards in
        // the process uses the dark style, not just this one.
        SweetAlertDialog.DARK_STYLE = true;
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check Your connection")
                .show();
    }

    public final void setupAdapter() {
        // Each child of the path becomes one list item, parsed into a Category by matching field
        // names.
        FirebaseArray snapshots = new FirebaseArray<>(database, new ClassSnapshotParser(Category.class));
        FirebaseRecyclerOptions catoption = new FirebaseRecyclerOptions<>(snapshots, null, null);
        // Each call builds a new adapter, which replaces any earlier one both in the field and on
        // the RecyclerView.
        adapter = new FirebaseRecyclerAdapter<Category, ItemViewHolder>(catoption) {
            @Override
            public void onDataChanged() {
                // Runs after the adapter applies a batch of changes, including the first load; the
                // null check covers the field cleared in onDestroy.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onBindViewHolder(ItemViewHolder e, int i, Category model) {
                e.txtName.setText(model.getName());
                e.txtName.setTextSize(20f);
                Picasso.get().load(model.getImage()).into(e.imgThumbnail, null);
                // Assigned on every bind because holders are recycled; without it a reused cell
                // would act on the category it showed before.
                e.itemClickListener = new ExamCategoryClickListener(ExamQuestionsFragment.this, model);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // attachToRoot is false because the RecyclerView adds the view itself; the parent
                // is passed only so its layout params apply.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_items_list, viewGroup, false);
                return new ItemViewHolder(view);
            }

        };
        // Listening must start for the FirebaseArray to fill; clearing the refresh state ends any
        // swipe spinner that led to this call.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        // The back button can dismiss the dialog, but a tap outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View homeView = inflater.inflate(R.layout.fragment_exam_questions, container, false);

        // Must be assigned before setupAdapter, which builds its FirebaseArray from it; keepSynced
        // keeps a local copy of this path current even while no listener is attached.
        database = FirebaseDatabase.getInstance().getReference("exam_classes");
        database.keepSynced(true);
        swipeLayout = (SwipeRefreshLayout) homeView.findViewById(R.id.swipeHomeLayout);
        recyclerView = (RecyclerView) homeView.findViewById(R.id.recycler_books);

        refreshButton = homeView.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new ButtonClickListener(this));

        // Runs after swipeLayout and recyclerView are found, because setupAdapter uses both.
        setupAdapter();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeLayout.setOnRefreshListener(new FragmentActionListener(ExamQuestionsFragment.this));


        // Two columns; the fall-down layout animation plays when the grid first lays out its
        // children.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);
        recyclerView.setLayoutAnimation(animationController);

        return homeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss only a showing dialog, then drop the reference so a later onDataChanged skips
        // it.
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
        // The title and search icon belong to the host activity, so they are touched only when
        // found; the "Exams" extra marks the search as coming from this screen.
        if (textView != null) {
            textView.setText("Exam Questions");
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("SearchId", "Exams");
                    startActivity(intent);
                }
            });
        }

        // Restarts the listening that onStop stopped; null only if onCreateView has not run.
        if (adapter != null)
            adapter.startListening();
        connectionChecker = new PrefManager(getContext());
        // Posts FirstLoadTask to this thread's looper to run after 3000 ms, then clears the flag;
        // only the else branch hides refreshButton, so once the flag reads false each resume hides
        // it.
        if (connectionChecker.isFirstTimeLaunch()) {
            //Wait for 3 seconds
            new Handler().postDelayed(new FirstLoadTask(ExamQuestionsFragment.this), 3000);
            connectionChecker.setFirstTimeLaunch(false);
        } else {
            refreshButton.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops database listeners while the screen is not visible; onResume starts them again.
        if (adapter != null)
            adapter.stopListening();
    }

}
