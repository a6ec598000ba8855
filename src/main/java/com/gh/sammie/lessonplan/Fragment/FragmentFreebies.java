/*
 * Shows the children of the "Freebies" path as a two-column grid of shortened names, prices and
 * images, each cell carrying a FragmentActionListener built with its Books item. An instance
 * initializer builds the adapter while the fragment is constructed, so the lifecycle methods use
 * it without null checks. onCreate shows a loading dialog that onDataChanged closes. onCreateView
 * wires swipe and button refreshes to FragmentActionListener. onResume sets the activity title and
 * the search icon and starts listening, and onStop stops it.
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
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import helper.PrefManager;
import viewholder.ItemViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class FragmentFreebies extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public SweetAlertDialog loadingDialog;
    public FirebaseRecyclerAdapter<Books, ItemViewHolder> adapter;
    public PrefManager connectionChecker;
    public Button refreshButton;

    {
        // Instance initializer: runs during construction, before onCreate, so adapter is set
        // before any lifecycle method.
        DatabaseReference bookList = FirebaseDatabase.getInstance().getReference().child("Freebies");

        // Each child of Freebies is parsed into a Books object by matching field names.
        FirebaseArray snapshots = new FirebaseArray<>(bookList, new ClassSnapshotParser(Books.class));
        FirebaseRecyclerOptions bookOptions = new FirebaseRecyclerOptions<>(snapshots, null, null);

        adapter = new FirebaseRecyclerAdapter<Books, ItemViewHolder>(bookOptions) {
            @Override
            public void onDataChanged() {
                // The null check covers the field cleared in onDestroy.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int i, Books model) {
                // Names over 12 characters are cut to 12 plus "...": "Primary Science Guide" (21)
                // becomes "Primary Scie...", while a 12-character name is kept; getName() must not
                // return null.
                String title = model.getName().trim();

                if (title.length() > 12) {
                    title = title.substring(0, 12) + "" + "...";
                } else {
                    title = model.getName().trim();
                }

                holder.txtName.setText(title);
                // The price is shown as returned, with no currency prefix, unlike the bulk
                // purchase screen.
                holder.txtPrice.setText(model.getPrice());
                Picasso.get().load(model.getImage()).into(holder.imgThumbnail, null);

                // Set on each bind because holders are recycled, so a tap acts on the item now
                // shown.
                holder.itemClickListener = new FragmentActionListener(FragmentFreebies.this, model);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // attachToRoot is false because the RecyclerView adds the view itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_items_list, viewGroup, false);
                return new ItemViewHolder(view);
            }

        };
    }

    /**
     * Starts listening before attaching, then redraws and replays the layout animation if
     * onCreateView has already installed it.
     */
    public final void setupAdapter() {
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        swipeLayout.setRefreshing(false);
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws IllegalStateException when the fragment is not attached, instead
        // of passing null to the dialog.
        loadingDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog; outside taps do not.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        View viewHome = inflater.inflate(R.layout.fragment_fragment_freebies, container, false);
        swipeLayout = (SwipeRefreshLayout) viewHome.findViewById(R.id.swipeHomeLayout);
        recyclerView = (RecyclerView) viewHome.findViewById(R.id.recycler_books);

        // Like a swipe, the refresh button reloads when online, else shows the error.
        refreshButton = viewHome.findViewById(R.id.btn_refresh);
        // A new FragmentActionListener is built on each tap, so no state carries over between
        // presses.
        refreshButton.setOnClickListener(v -> new FragmentActionListener(FragmentFreebies.this).onRefresh());

        // Must follow the findViewById calls, because setupAdapter uses recyclerView and
        // swipeLayout.
        setupAdapter();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorButtonPress);

        swipeLayout.setOnRefreshListener(new FragmentActionListener(FragmentFreebies.this));

        // Two columns; the fall-down animation installed below plays on the first layout.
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
        // super.onResume() runs first; the title and icon views belong to the host activity and
        // may be absent.
        super.onResume();
        TextView textView = null;
        Activity activity = getActivity();
        ImageView imageView = null;
        if (activity != null) {
            textView = activity.findViewById(R.id.txt_page_title);
            imageView = activity.findViewById(R.id.search_icon);
        }
        // The "Freebies" extra marks the search as coming from this screen.
        if (textView != null) {
            textView.setText("Freebies");
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("SearchId", "Freebies");
                    startActivity(intent);
                }
            });

        }
        // Restarts the listening that onStop stopped; the initializer guarantees a non-null
        // adapter.
        adapter.startListening();

        connectionChecker = new PrefManager(getContext());
        // Posts FirstLoadTask to run after 3000 ms and clears the flag; only the else branch hides
        // refreshButton.
        if (connectionChecker.isFirstTimeLaunch()) {
            //Wait for 3 seconds
            new Handler().postDelayed(new FirstLoadTask(FragmentFreebies.this), 3000);
            connectionChecker.setFirstTimeLaunch(false);
        } else {
            refreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onResume and setupAdapter.
        adapter.stopListening();
    }

    /**
     * Defers fully to Fragment and adds no behaviour of its own.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }
}
