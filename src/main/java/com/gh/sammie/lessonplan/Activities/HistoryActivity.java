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

/**
 * Lists History entries stored under the signed-in user's uid.
 */
public class HistoryActivity extends AppCompatActivity {

    public DatabaseReference databaseReference;
    public FirebaseRecyclerAdapter<History, HistoryViewHolder> adapter;
    public LottieAnimationView animationView;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Context context;
    public SweetAlertDialog progressDialog;
    public ImageView backgroundImage;
    public static final int DEFAULT_CODE = 0;

    @SuppressLint({"SetTextI18n", "LongLogTag"})
    public final void setupAdapter(){

        // Uses the History/<uid> reference set in onCreate, so onCreate must run before this
        // method.
        Query query = databaseReference.f("timeStamp");

        i9.d_2 model = new i9.d_2(History.class);
        e2.b_2 minOptions = new e2.b_2<>(query, model);
        e2.d_2 options = new e2.d_2<>(minOptions,null,null);

        adapter = new FirebaseRecyclerAdapter<History, HistoryViewHolder>(options) {
            @Override
            public void j() {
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
                // onDestroy nulls the dialog, so a late callback must check for null.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void k(HistoryViewHolder holder, int position, History model) {
                holder.orderId.setText(model.getId());
                holder.userTime.setText(AppUtils.formatTimeStamp(model.getTimeStamp()));
                holder.userEmail.setText(model.getEmail());
                holder.actionPerformed.setText("Task: " + model.getActionPerformed());
                // If the price is numeric, MessageFormat applies locale grouping. For example,
                // 1234 shows as ₵:1,234.
                holder.userPrice.setText(MessageFormat.format("₵:{0}", model.getPrice()));

                getTimeStamp(model.getTimeStamp());

                holder.userEmail.setOnClickListener(new DisabledActionClickListener(this));


                holder.listener = new DisabledActionItemListener(this);
            }

            @Override
            public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View itemView = e2.c_2.a(parent, R.layout.recycler_item_history_layout, parent, false);
                return new HistoryViewHolder(itemView);
            }
        };

        adapter.startListening();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, and it gives dark icons on the
        // white bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(b0.a_2.b(this, R.color.white));
        context = this;

        Toolbar toolbar = findViewById(R.id.main_app_bar);
        toolbar.s = R.style.ToolFont;
        TextView mTitle = toolbar.i;
        if (mTitle != null) {
            mTitle.setTextAppearance(this, R.style.ToolFont);
        }
        toolbar.setTitle("User History");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).n(7);
        getSupportActionBar().m(true);

        recyclerView = findViewById(R.id.history_recycler_view);
        animationView = findViewById(R.id.animationView);
        backgroundImage = findViewById(R.id.imageBackground);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.q1(true);
        layoutManager.r1(true);

        FirebaseDatabase database = FirebaseDatabase.b();
        // If FirebaseAuth.getInstance().f is null, this line throws NullPointerException before
        // the requireNonNull check on uid runs.
        String uid = FirebaseAuth.getInstance().f.W();
        Objects.requireNonNull(uid);
        databaseReference = database.d("History").j(uid);
        databaseReference.e(true);

        // The adapter is set up online or offline. Being offline only adds a toast.
        if (AppUtils.isConnected(this)) {
            setupAdapter();
        } else {
            setupAdapter();
            Toast.makeText(context, "Oops your are offline", Toast.LENGTH_SHORT).show();
        }
    }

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
        // A new progress dialog is shown on every start, and the adapter's j() dismisses it once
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


    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            // Stops updates from reaching views while the activity is not visible.
            adapter.stopListening();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before destruction avoids a leaked window. Nulling it makes a late j() skip
        // the dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
