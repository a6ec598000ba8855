/*
 * Shows the signed-in user's history records from the database under History/<uid>, ordered by
 * their timeStamp child and laid out in reverse, so the last record in that order sits at the top.
 * onCreate finds the views, resolves the user's node, keeps it synced locally and calls
 * setupAdapter, which binds each record to a row and switches between the list and an empty-state
 * animation. onStart shows a loading dialog that the adapter's onDataChanged dismisses when data
 * arrives. The adapter listens from the start of the activity until onStop. setupAdapter must run
 * only after the views and databaseReference are assigned, because its callbacks use them.
 */
package com.gh.sammie.lessonplan.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.History;

import java.text.MessageFormat;
import java.util.Objects;

import viewholder.HistoryViewHolder;
import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import android.view.LayoutInflater;

public class HistoryActivity extends AppCompatActivity {

    /**
     * Points at History/<uid> for the current user; it is set in onCreate before setupAdapter
     * reads it.
     */
    public DatabaseReference databaseReference;
    /**
     * Created in setupAdapter; the lifecycle methods start and stop its listening, and they check
     * it for null because it exists only once setupAdapter has run.
     */
    public FirebaseRecyclerAdapter<History, HistoryViewHolder> adapter;
    public LottieAnimationView animationView;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * Created anew in each onStart, dismissed by onDataChanged and cleared in onDestroy, so it may
     * be null when the adapter calls back.
     */
    public SweetAlertDialog progressDialog;
    public ImageView backgroundImage;

    /**
     * Builds the list adapter over the timeStamp-ordered query and attaches it. The query and
     * ClassSnapshotParser feed a FirebaseArray that turns each child snapshot into a History
     * object, and the options carry that array with the other two arguments null.
     */
    @SuppressLint({"SetTextI18n", "LongLogTag"})
    public final void setupAdapter(){

        // orderByChild sorts the children by their timeStamp value in ascending order, and
        // children without that child come first.
        Query query = databaseReference.orderByChild("timeStamp");

        ClassSnapshotParser model = new ClassSnapshotParser(History.class);
        FirebaseArray minOptions = new FirebaseArray<>(query, model);
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions<>(minOptions,null,null);

        adapter = new FirebaseRecyclerAdapter<History, HistoryViewHolder>(options) {
            // Runs after changes from the database have been applied, including the first load.
            // Zero rows hides the list and background image and shows the animation and a toast,
            // and any rows reverse that. The dialog is dismissed in both cases, so an empty
            // history also ends the loading state.
            @Override
            public void onDataChanged() {
                Log.d("HistoryActivity", "itemCount" + getItemCount());
                if (getItemCount() == 0) {
                    Log.d("HistoryActivity", "onDataChanged: Empty view");
                    recyclerView.setVisibility(View.GONE);
                    animationView.setVisibility(View.VISIBLE);
                    backgroundImage.setVisibility(View.GONE);
                    Toast.makeText(HistoryActivity.this, "You have no history", Toast.LENGTH_SHORT).show();
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    animationView.setVisibility(View.GONE);
                    backgroundImage.setVisibility(View.VISIBLE);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            // Fills one row from a History record: id, formatted time, email, the action after a
            // "Task: " prefix, and the price. The listeners are new instances on every bind, so a
            // recycled row does not keep the ones from its previous record.
            @Override
            public void onBindViewHolder(HistoryViewHolder holder, int position, History model) {
                holder.orderId.setText(model.getId());
                holder.userTime.setText(AppUtils.formatTimeStamp(model.getTimeStamp()));
                holder.userEmail.setText(model.getEmail());
                holder.actionPerformed.setText("Task: " + model.getActionPerformed());
                // MessageFormat replaces {0} with the price; a numeric price gets locale grouping,
                // so 1500 shows as ₵:1,500 in an English locale, while a string is inserted as it
                // is.
                holder.userPrice.setText(MessageFormat.format("₵:{0}", model.getPrice()));

                // Only logs the raw timestamp; the text shown in the row comes from
                // AppUtils.formatTimeStamp above.
                getTimeStamp(model.getTimeStamp());

                holder.userEmail.setOnClickListener(new DisabledActionClickListener(HistoryActivity.this));


                holder.listener = new DisabledActionItemListener(HistoryActivity.this);
            }

            // Inflates the row with attachToRoot false, because RecyclerView attaches the row view
            // itself.
            @Override
            public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_history_layout, parent, false);
                return new HistoryViewHolder(itemView);
            }
        };

        // Starting here lets data load as soon as onCreate has built the adapter; onStart and
        // onPostResume call startListening again later.
        adapter.startListening();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    /**
     * The views must be found before setupAdapter is called, because the adapter's callbacks
     * change their visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The light status bar flag makes the status bar icons dark against the white bar set
        // below, and it exists only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        context = this;

        Toolbar toolbar = findViewById(R.id.main_app_bar);
        toolbar.s = R.style.ToolFont;
        TextView mTitle = toolbar.i;
        // The title text appearance is applied only when the toolbar hands back a title view.
        if (mTitle != null) {
            mTitle.setTextAppearance(this, R.style.ToolFont);
        }
        toolbar.setTitle("User History");
        setSupportActionBar(toolbar);
        // ActionBar.setElevation takes pixels, so the bar gets a 7 px shadow.
        Objects.requireNonNull(getSupportActionBar()).setElevation(7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.history_recycler_view);
        animationView = findViewById(R.id.animationView);
        backgroundImage = findViewById(R.id.imageBackground);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Reverse layout puts adapter position 0 at the bottom, so with the ascending query the
        // last record in timeStamp order is shown at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.r1(true);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // If FirebaseAuth.getInstance().getCurrentUser() is null, this line throws NullPointerException before
        // the requireNonNull check on uid runs.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Objects.requireNonNull(uid);
        databaseReference = database.getReference("History").child(uid);
        // Keeps this node cached and synced even without an active listener, so the list can fill
        // from the local copy while offline.
        databaseReference.keepSynced(true);

        // Both branches build the adapter; being offline only adds a toast, and rows then come
        // from whatever the local cache holds.
        if (AppUtils.isNetworkAvailable(this)) {
            setupAdapter();
        } else {
            setupAdapter();
            Toast.makeText(context, "Oops your are offline", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the raw timestamp to the debug log under TIMESTAMP and returns nothing.
     */
    private void getTimeStamp(final String timeStamp) {
        String TAG = "TIMESTAMP";
        Log.d(TAG, "getTimeStamp: " + timeStamp);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (adapter != null) {
            adapter.startListening();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new progress dialog is shown on every start, and the adapter's onDataChanged() dismisses it once
        // data arrives. Back cancels it, outside touches do not.
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        if (adapter != null) {
            adapter.startListening();
        }
    }


    /**
     * Stops the database listener while the activity is not visible; onStart resumes it, so no
     * updates are bound to rows in between.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before destruction avoids a leaked window. Nulling it makes a late onDataChanged() skip
        // the dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
