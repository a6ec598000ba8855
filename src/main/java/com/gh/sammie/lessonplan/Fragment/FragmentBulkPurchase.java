/*
 * Shows the children of the "BulkDatabase" path as a two-column grid of shortened names, "GH ₵"
 * prices and images, each cell carrying a FragmentActionListener built with its Books item. The
 * adapter is built once in the constructor, so it exists before any lifecycle call, and
 * setupAdapter only starts it and attaches it to the list. onCreate shows a loading dialog that
 * onDataChanged closes when data arrives. Listening runs from onResume to onStop, and swipe and
 * the refresh button hand this fragment to listener objects.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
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
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.Objects;

import helper.PrefManager;
import viewholder.ItemViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.google.firebase.database.DatabaseReference;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.FirebaseDatabase;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class FragmentBulkPurchase extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public SweetAlertDialog loadingDialog;
    public FirebaseRecyclerAdapter<Books, ItemViewHolder> adapter;
    public PrefManager connectionChecker;
    public Button refreshButton;

    /**
     * Runs when the fragment is instantiated, before onCreate; only the query and adapter are
     * built, so no activity or view is needed yet.
     */
    public FragmentBulkPurchase() {

        DatabaseReference productList = FirebaseDatabase.getInstance().getReference().child("BulkDatabase");
        // Each child of BulkDatabase is parsed into a Books object by matching field names.
        FirebaseArray snapshots = new FirebaseArray<>(productList, new ClassSnapshotParser(Books.class));
        FirebaseRecyclerOptions bookOptions = new FirebaseRecyclerOptions<>(snapshots, null, null);

        this.adapter = new FirebaseRecyclerAdapter<Books, ItemViewHolder>(bookOptions) {
            @Override
            public void onDataChanged() {
                // The null check covers the field cleared in onDestroy.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int i, Books model) {
                // Names over 12 characters are cut to 12 plus "...": "Mathematics Book 5" (18)
                // becomes "Mathematics ...", while a 12-character name stays whole; getName() must
                // not return null or trim() throws.
                String title = model.getName().trim();

                if (title.length() > 12) {
                    title = title.substring(0, 12) + "" + "...";
                } else {
                    title = model.getName().trim();
                }

                holder.txtName.setText(title);
                // MessageFormat puts the price after the prefix, so 25 shows as "GH ₵25"; a
                // numeric price is formatted for the default locale, so 1500 becomes "1,500" in
                // English locales.
                holder.txtPrice.setText(MessageFormat.format("GH ₵{0}", model.getPrice()));
                Picasso.get().load(model.getImage()).into(holder.imgThumbnail, null);

                // Set on each bind because holders are recycled, so a tap acts on the item now
                // shown.
                holder.itemClickListener = new FragmentActionListener(FragmentBulkPurchase.this, model);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView attaches the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                return new ItemViewHolder(view);
            }
        };
    }

    /**
     * swipeLayout must already be set by onCreateView; unlike the category screens, DARK_STYLE is
     * left unchanged here.
     */
    public final void showError() {
        swipeLayout.setRefreshing(false);
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check Your connection")
                .show();
    }


    public final void setupAdapter() {

        // Listening starts before the adapter is attached so the FirebaseArray fills;
        // notifyDataSetChanged redraws rows already held, and scheduleLayoutAnimation replays the
        // fall-down animation when called after onCreateView has installed it.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        swipeLayout.setRefreshing(false);
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCanceledOnTouchOutside(false);
        // The back button dismisses the dialog, but taps outside it do not.
        loadingDialog.setCancelable(true);
        loadingDialog.show();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        View viewHome = inflater.inflate(R.layout.fragment_fragment_bulk_purchase, container, false);

        swipeLayout = (SwipeRefreshLayout) viewHome.findViewById(R.id.swipeHomeLayout);
        recyclerView = (RecyclerView) viewHome.findViewById(R.id.recycler_books);

        refreshButton = viewHome.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new ButtonClickListener(this));

        // Must follow the two findViewById calls, because setupAdapter uses recyclerView and
        // swipeLayout.
        setupAdapter();

        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeLayout.setOnRefreshListener(new FragmentActionListener(FragmentBulkPurchase.this));


        // Two columns; the layout animation is installed after setupAdapter, and it still runs on
        // the first layout pass.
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
        // Here super.onResume() runs first; the title view belongs to the host activity and may be
        // absent.
        super.onResume();
        TextView textView = null;
        Activity activity = getActivity();
        if (activity != null) {
            textView = activity.findViewById(R.id.txt_page_title);
        }
        if (textView != null) {
            textView.setText("Bulk purchase");
        }

        connectionChecker = new PrefManager(getContext());
        // Posts FirstLoadTask to run after 3000 ms and clears the flag; only the else branch hides
        // refreshButton.
        if (connectionChecker.isFirstTimeLaunch()) {
            //Wait for 3 seconds
            new Handler().postDelayed(new FirstLoadTask(FragmentBulkPurchase.this), 3000);
            connectionChecker.setFirstTimeLaunch(false);
        } else {
            refreshButton.setVisibility(View.GONE);
        }
        // No null check: the constructor always builds the adapter.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the startListening calls in onResume and setupAdapter.
        adapter.stopListening();
    }

}
