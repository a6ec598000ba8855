/*
 * Shows every child of "LessonNotesBasicTerm2Book" as a two-column grid through a
 * FirebaseRecyclerAdapter. A progress dialog opens in onCreate and closes when data first arrives.
 * onCreateView must set bookReference, swipeLayout and recyclerView before loadBooks runs, because
 * loadBooks uses all three. FragmentActionListener serves both as the swipe handler and, when
 * given a model, as the click handler of each row. onStop stops the adapter, onResume restarts it,
 * and onDestroy drops the dialog so that a late data callback skips it.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;

import viewholder.ItemViewHolder;

/**
 * The former Basic term 2 page, which Term2Fragment replaced and nothing opens any more: a grid of
 * all the books under "LessonNotesBasicTerm2Book". A tap opens BasicSchoolTerm2BookDetail with the
 * book's key (FragmentActionListener); a swipe reloads when online, else shows the error.
 */
public class BassicLessonFragmentTerm2NotinUse extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public DatabaseReference bookReference;
    public SweetAlertDialog loadingDialog;
    public FirebaseRecyclerAdapter<Books, ItemViewHolder> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown in onCreate, before any view exists, so it covers view creation and the first
        // query; requireActivity throws if the fragment is not attached.
        loadingDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewHome = inflater.inflate(R.layout.fragment_term2, container, false);

        bookReference = FirebaseDatabase.getInstance().getReference("LessonNotesBasicTerm2Book");
        // keepSynced holds this node in the local cache even while no listener is attached.
        bookReference.keepSynced(true);

        swipeLayout = viewHome.findViewById(R.id.swipeHomeLayout);
        recyclerView = viewHome.findViewById(R.id.recycler_books);
        // The shared layout's refresh button is hidden here, so only a swipe can reload.
        viewHome.findViewById(R.id.btn_refresh).setVisibility(View.GONE);

        // Runs before the layout manager is set; the list lays out nothing until that manager is
        // attached below.
        loadBooks();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeLayout.setOnRefreshListener(new FragmentActionListener(this));

        // The fall-down animation runs as the two columns of items are first laid out.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layot_fall_down);
        recyclerView.setLayoutAnimation(animationController);

        return viewHome;
    }

    /**
     * Builds a new adapter over the whole node, starts it and puts it on the list.
     */
    public final void loadBooks() {
        FirebaseRecyclerOptions<Books> options = new FirebaseRecyclerOptions.Builder<Books>()
                .setQuery(bookReference, Books.class)
                .build();

        // Queries the whole node, so each child becomes one row, mapped to Books.
        adapter = new FirebaseRecyclerAdapter<Books, ItemViewHolder>(options) {
            @Override
            public void onDataChanged() {
                // Called after every update of the data and not only the first; the null check
                // covers updates that arrive after onDestroy.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int i, @NonNull Books model) {
                // Surrounding spaces are trimmed before the length test, so they do not count
                // toward the 12.
                String title = model.getName().trim();
                // Titles longer than 12 characters are cut to 12 plus "...".
                if (title.length() > 12) {
                    // For example, "Mathematics 101" has 15 characters and becomes "Mathematics
                    // ..."; a title of exactly 12 characters is kept whole.
                    title = title.substring(0, 12) + "...";
                }
                holder.txtName.setText(title);
                holder.txtPrice.setText(MessageFormat.format("GH ₵{0}", model.getPrice()));
                // No callback is passed, so nothing reacts when the image loads or fails.
                Picasso.get().load(model.getImage()).into(holder.imgThumbnail, null);

                // Set on every bind, because recycled holders must point at the model they now
                // show.
                holder.itemClickListener = new FragmentActionListener(BassicLessonFragmentTerm2NotinUse.this, model);
            }

            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                return new ItemViewHolder(view);
            }
        };
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        // Stops a swipe's spinner once the adapter is attached, not when data arrives.
        swipeLayout.setRefreshing(false);
    }

    /**
     * Stops the spinner and shows a separate error dialog; unlike ClassesCategoryFragment, it
     * leaves the loading dialog as it is.
     */
    public final void showError() {
        swipeLayout.setRefreshing(false);
        new SweetAlertDialog(requireActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check Your connection")
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts getActivity() directly; a null host, or a host layout without the title view,
        // skips the whole header setup.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            TextView pageTitle = activity.findViewById(R.id.txt_page_title);
            final ImageView searchImg = activity.findViewById(R.id.search_icon);
            if (pageTitle != null) {
                pageTitle.setText("Basic Term 2");
                searchImg.setVisibility(View.VISIBLE);
                searchImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent searchIntent = new Intent(getContext(), SearchActivity.class);
                        // The key sent to search is the same text as the page title.
                        searchIntent.putExtra("SearchId", "Basic Term 2");
                        startActivity(searchIntent);
                    }
                });
            }
        }
        // Restarts the listening that onStop stopped, so the grid catches up when the fragment
        // returns.
        if (adapter != null) adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) adapter.stopListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the data never arrived, then nulls the field so onDataChanged skips
        // it.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }
}
