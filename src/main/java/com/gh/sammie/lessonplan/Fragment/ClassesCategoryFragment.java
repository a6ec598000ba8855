/*
 * Base of the category grids. It shows the children of "Classes" in a two-column list through a
 * FirebaseRecyclerAdapter and leaves every difference between kinds to the five hooks.
 * onCreateView gives the refresh button and the swipe a single refresh handler, then calls
 * loadCategories to build and start the adapter. onResume sets the host's title and search icon,
 * restarts the adapter and, only on the first launch, schedules firstLoad(). The loadingDialog
 * field is shared by the adapter callback, showError and onDestroy.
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
import com.gh.sammie.lessonplan.model.Category;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import helper.PrefManager;
import listener.CategoryClickListener;
import viewholder.BookViewHolder;

/**
 * A category grid from "Classes". Each kind gives its page title, its search key, and the click,
 * refresh and first-load handlers made for it. A progress dialog opened in onCreate stays up until
 * the adapter's first onDataChanged.
 */
public abstract class ClassesCategoryFragment extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public DatabaseReference dbReference;
    public SweetAlertDialog loadingDialog;
    /**
     * Created anew on every onResume.
     */
    public PrefManager prefManager;
    public FirebaseRecyclerAdapter<Category, BookViewHolder> adapter;
    /**
     * Stays visible on the first launch and is hidden on every later resume.
     */
    public Button refreshButton;

    /** The page title shown while the grid is on screen. */
    protected abstract String pageTitle();

    /** The key SearchActivity reads to choose the book node. */
    protected abstract String searchId();

    /** What a swipe or the refresh button runs. */
    protected abstract FragmentActionListener refreshListener();

    /** The reload posted on the first launch. */
    protected abstract Runnable firstLoad();

    /** What a tap on the category's row runs. */
    protected abstract CategoryClickListener clickListener(Category model);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown in onCreate, before the view exists, so it covers view creation and the first
        // query.
        loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        // Back closes it, but taps outside do not.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_term2, container, false);

        dbReference = FirebaseDatabase.getInstance().getReference("Classes");
        // keepSynced holds this node in the local cache even while no listener is attached.
        dbReference.keepSynced(true);

        swipeRefreshLayout = view.findViewById(R.id.swipeHomeLayout);
        recyclerView = view.findViewById(R.id.recycler_books);
        refreshButton = view.findViewById(R.id.btn_refresh);

        // The refresh button does what a swipe does: reload when online, else the error.
        final FragmentActionListener refreshListener = refreshListener();
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListener.onRefresh();
            }
        });

        // Needs dbReference, recyclerView and swipeRefreshLayout set first.
        loadCategories();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The fall-down animation runs as the two columns of items are first laid out.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                R.anim.layot_fall_down);
        recyclerView.setLayoutAnimation(animationController);

        return view;
    }

    /**
     * Builds a new adapter on dbReference, starts it and puts it on the list, replacing any
     * earlier one.
     */
    public final void loadCategories() {
        FirebaseRecyclerOptions<Category> options = new FirebaseRecyclerOptions.Builder<Category>()
                .setQuery(dbReference, Category.class)
                .build();
        // Queries the whole node, so each child of "Classes" becomes one tile, mapped to Category.
        adapter = new FirebaseRecyclerAdapter<Category, BookViewHolder>(options) {

            @Override
            public void onDataChanged() {
                // onDestroy nulls the field, so data arriving afterwards skips the dismiss.
                if (loadingDialog != null) loadingDialog.dismiss();
            }

            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_items_list, parent, false);
                return new BookViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull BookViewHolder holder, int position, @NonNull Category model) {
                holder.bookName.setText(model.getName());
                // setTextSize(float) takes scaled pixels, so 20 follows the user's font size
                // setting.
                holder.bookName.setTextSize(20);
                // No callback is passed, so nothing reacts when the image loads or fails.
                Picasso.get().load(model.getImage()).into(holder.bookImage, null);
                // The subclass supplies a new handler on each bind, because recycled holders must
                // follow the model they now show.
                holder.itemClickListener = clickListener(model);
            }
        };
        // onStop stops listening, and onResume restarts it.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
        // Ends any swipe spinner as soon as the adapter is attached, before data arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The loading dialog is closed too, so it does not stay up over the error.
     */
    public final void showError() {
        swipeRefreshLayout.setRefreshing(false);
        // A static flag, so it stays set for every SweetAlertDialog created after this.
        SweetAlertDialog.DARK_STYLE = true;
        new SweetAlertDialog(requireActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check Your connection")
                .show();
        // The dialog is dismissed but not nulled, so a later onDataChanged still calls dismiss on
        // it.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        // Casts getActivity() directly; a null host, or a layout without the title view, skips the
        // header setup.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TextView pageTitle = null;
        ImageView searchImg = null;
        if (activity != null) {
            pageTitle = activity.findViewById(R.id.txt_page_title);
            searchImg = activity.findViewById(R.id.search_icon);
        }
        if (pageTitle != null) {
            pageTitle.setText(pageTitle());
            searchImg.setVisibility(View.VISIBLE);
            searchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent searchIntent = new Intent(getContext(), SearchActivity.class);
                    // The key comes from the subclass, and it can differ from the page title, as
                    // in the ASOL grid.
                    searchIntent.putExtra("SearchId", searchId());
                    startActivity(searchIntent);
                }
            });
        }
        // loadCategories already started the adapter when the view was created, so this matters
        // mainly after onStop has stopped it.
        if (adapter != null) adapter.startListening();

        prefManager = new PrefManager(getContext());
        // On the first launch, firstLoad() reloads once 3000 ms later. Otherwise the refresh button is hidden.
        if (prefManager.isFirstTimeLaunch()) {
            // new Handler() here takes the main looper, because onResume runs on the UI thread, so
            // firstLoad() also runs on that thread.
            new Handler().postDelayed(firstLoad(), 3000);
            // Cleared at once, so only the first resume that sees the flag schedules the reload.
            prefManager.setFirstTimeLaunch(false);
        } else {
            // On the first launch the button is left visible as a manual retry beside the delayed
            // reload.
            refreshButton.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the updates while the fragment is not visible; onResume starts them again.
        if (adapter != null) adapter.stopListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the data never arrived before the fragment was destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // Nulled so a late onDataChanged does nothing.
        loadingDialog = null;
    }
}
