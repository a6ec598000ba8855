/*
 * Shows the "TextBook Category" entries of the Firebase Realtime Database as a two-column grid of
 * shortened titles and images, with a TextBooksCategoryClickListener set on each row. onCreate
 * shows a loading dialog before any view exists, and the adapter built in loadCategories dismisses
 * it in onDataChanged. Swipe refresh goes through FragmentActionListener, which calls
 * loadCategories or showConnectionError depending on the network check. The adapter listens
 * between onResume and onStop, and on the first launch a delayed FirstLoadTask is posted.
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
import com.gh.sammie.lessonplan.Utils.FirstLoadTask;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class TextBooksFragment extends Fragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public helper.PrefManager networkChecker;
    public RecyclerView booksRecycler;
    public Button refreshButton;
    public DatabaseReference categoryReference;
    /**
     * Replaced on each loadCategories call; onResume and onStop start and stop whichever adapter
     * is current, and both check for null because the field is empty until the view has been
     * created.
     */
    public com.firebase.ui.database.FirebaseRecyclerAdapter<Category, viewholder.CategoryViewHolder> categoryAdapter;
    /**
     * Created in onCreate and set to null in onDestroy, which is why the adapter's onDataChanged
     * checks for null before dismissing it.
     */
    public SweetAlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown here, before onCreateView, so it covers the first load; with
        // setCanceledOnTouchOutside(false), a tap outside does not close it, but back can.
        loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_books, container, false);

        categoryReference = FirebaseDatabase.getInstance().getReference("TextBook Category");
        // keepSynced keeps this location's data cached and updated locally, so the grid can fill
        // from the local copy.
        categoryReference.keepSynced(true);

        swipeRefreshLayout = view.findViewById(R.id.swipeHomeLayout);
        booksRecycler = view.findViewById(R.id.recycler_books);
        refreshButton = view.findViewById(R.id.btn_refresh);

        refreshButton.setOnClickListener(new com.gh.sammie.lessonplan.Activities.ButtonClickListener(this));
        // loadCategories uses categoryReference, booksRecycler and swipeRefreshLayout, so it must
        // run after they are assigned above.
        loadCategories();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorButtonPress);
        swipeRefreshLayout.setOnRefreshListener(new FragmentActionListener(this));

        booksRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(booksRecycler.getContext(), R.anim.layot_fall_down);
        booksRecycler.setLayoutAnimation(animationController);

        return view;
    }

    /**
     * Builds a new adapter on every call and puts it on the recycler. It runs once when the view
     * is created and again on each successful swipe refresh, which stops the adapter it replaces.
     */
    public final void loadCategories() {
        // Stopping the old adapter first keeps it from listening alongside the new one after a
        // refresh.
        if (categoryAdapter != null) {
            categoryAdapter.stopListening();
        }
        FirebaseRecyclerOptions<Category> options =
                new FirebaseRecyclerOptions.Builder<Category>()
                        .setQuery(categoryReference, Category.class)
                        .build();

        categoryAdapter = new FirebaseRecyclerAdapter<Category, viewholder.CategoryViewHolder>(options) {
            @Override
            public void onBindViewHolder(@NonNull viewholder.CategoryViewHolder holder, int position, @NonNull Category model) {
                Category category = model;
                String catName = category.getName().trim();
                String iconTitle;
                // Titles longer than 12 characters after trimming are cut to 12 and given "...";
                // for example "Mathematics Core" (16) becomes "Mathematics ...", while "Science"
                // (7) is shown whole.
                if(catName.length() > 12) {
                    iconTitle = catName.substring(0, 12) + "...";
                }else {
                    iconTitle = category.getName().trim();
                }

                holder.titleView.setText(iconTitle);
                /** this is where we change font-size for the title text */
                holder.titleView.setTextSize(20f);
                Picasso.get().load(category.getImage()).into(holder.imageView, null);

                // The listener gets the fragment and the category bound at this position, so a tap
                // opens that category.
                holder.clickListener = new TextBooksCategoryClickListener(TextBooksFragment.this, category);
            }

            @NonNull
            @Override
            public viewholder.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.book_items_list, parent, false);
                return new viewholder.CategoryViewHolder(itemView);
            }

            @Override
            public void onDataChanged() {
                //dismiss loading indicator
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };

        categoryAdapter.startListening();
        booksRecycler.setAdapter(categoryAdapter);
        // Stops the swipe spinner, because a successful refresh ends here too.
        swipeRefreshLayout.setRefreshing(false);
    }//end of category loading method

    @Override
    public void onDestroy() {
        super.onDestroy();

        //dismiss loading indicator if already displayed
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
    }

    public final void showConnectionError() {
        swipeRefreshLayout.setRefreshing(false);
        // DARK_STYLE is a static field of SweetAlertDialog, so setting it here stays in effect for
        // dialogs created later, not just this one.
        SweetAlertDialog.DARK_STYLE = true;
        SweetAlertDialog connect = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        connect.setTitleText("Oops...")
                .setContentText("Something went wrong! \n Please check Your connection").show();

    }//end of showConnectionError method

    @Override
    public void onResume() {
        AppCompatActivity actionBar = null;
        ImageView searchIcon = null;
        if (getActivity() != null) {
            // The cast assumes the host activity is an AppCompatActivity.
            actionBar = (AppCompatActivity) getActivity();

            TextView fragmentTitle = actionBar.findViewById(R.id.txt_page_title);
            searchIcon = actionBar.findViewById(R.id.search_icon);

            // The title and search icon are looked up in the host activity's layout; only when the
            // title view exists is the title set and the icon shown and wired to open
            // SearchActivity with SearchId set to TextBooks.
            if (fragmentTitle != null) {
                fragmentTitle.setText("Text Books");
                searchIcon.setVisibility(View.VISIBLE);
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent searchBooks = new Intent(getContext(), SearchActivity.class);
                        searchBooks.putExtra("SearchId", "TextBooks");
                        startActivity(searchBooks);
                    }
                });

            }
        }

        // Restarts the adapter that onStop stopped, so the grid picks up changes made while the
        // fragment was not visible.
        if (categoryAdapter != null) {
            categoryAdapter.startListening();
        }

        networkChecker = new helper.PrefManager(getContext());
        if (networkChecker.isFirstTimeLaunch() == true) {
            // On the first launch, FirstLoadTask runs on this fragment after 3 * 1000 = 3000 ms.
            new Handler().postDelayed(
                    new FirstLoadTask(this),
                    3 * 1000
            );
            // The flag is cleared right after posting, so later resumes take the else branch.
            networkChecker.setFirstTimeLaunch(false);
        } else {
            // After the first launch, the refresh button is hidden.
            refreshButton.setVisibility(View.GONE);
        }
        //closing for online internet connection
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onResume and loadCategories, so the adapter gets no
        // database updates while the fragment is stopped.
        if (categoryAdapter != null) {
            categoryAdapter.stopListening();
        }

    }


}
