/*
 * Shows the detail page for one free book whose key arrives in the "BookIdFree" intent extra, and
 * loads that book's record from the Firebase "Freebies" node. Views, Firebase references and
 * download state are public fields, and each helper listener class (loader, download buttons,
 * dialog buttons, download starter) is constructed with the activity itself. Signed-in users get
 * the download click listeners; everyone else gets a sign-in prompt. When storage permission
 * request 1 is granted, fetchBookData passes a FreebiesDownloadStarter to the book's node. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, matches finished
 * downloads against downloadId and reports completion.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.bookdetail.callbacks.FreebiesBookLoader;
import app.bookdetail.callbacks.FreebiesDismissListener;
import app.bookdetail.callbacks.FreebiesDownloadButtonListener;
import app.bookdetail.callbacks.FreebiesArmDownloadButtonListener;
import app.bookdetail.callbacks.FreebiesDownloadStarter;
import app.bookdetail.callbacks.FreebiesGoHomeListener;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import utils.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.core.ValueEventRegistration;

import java.io.File;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FreebiesBookDetail extends AppCompatActivity {
    /**
     * Starts empty and is replaced by the intent extra in onCreate. The later TextUtils.isEmpty
     * check treats both a missing extra (null) and "" as no book.
     */
    public String bookId = "";
    /**
     * Stays empty when nobody is signed in, and onCreate uses that emptiness to decide between
     * attaching the download listeners and showing the sign-in prompt.
     */
    public String userId = "";

    public LinearLayout contentLayout;
    public ImageView bookImage;
    public ImageView buyImage;
    public TextView nameTextView,priceTextView,descriptionTextView,sizeTextView;
    public CollapsingToolbarLayout collapsingToolbar;
    public Button downloadButton;
    public Books book;
    public File downloadFile = null;
    public File tempFile = null;
    public FloatingActionButton downloadFab;
    /**
     * downloadReceiver reacts only to a completion broadcast whose download id equals this value.
     */
    public long downloadId;

    public FirebaseDatabase database;
    public FirebaseAuth auth;
    public DatabaseReference bRef,hRef;

    /**
     * downloadReceiver dismisses this without a null check, so it must be assigned before a
     * matching download completes.
     */
    public SweetAlertDialog progressDialog;
    /**
     * Kept as a Context so the receiver can cast it back to Activity and check isFinishing.
     */
    public Context hostContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark status icons on the
        // white bar are requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        hostContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        auth = FirebaseAuth.getInstance();
        CoordinatorLayout layout = findViewById(R.id.Layout);
        database = FirebaseDatabase.getInstance();
        // Each book is a child of "Freebies" keyed by its id; keepSynced below keeps that subtree
        // cached on the device.
        bRef = database.getReference("Freebies");
        // Only a signed-in user has a history node
        if (auth.getCurrentUser() != null) hRef = database.getReference("History").child(auth.getCurrentUser().getUid());
        bRef.keepSynced(true);
        database.getReference("Downloader");
        FirebaseUser fUser = auth.getCurrentUser();
        if(fUser != null)userId = fUser.getUid();

        // Registered before the early finish() below, which still reaches onDestroy, so every path
        // pairs this with the unregisterReceiver there.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Animation fromSmall = AnimationUtils.loadAnimation(this,R.anim.fromsmall);
        Animation fromNorth = AnimationUtils.loadAnimation(this,R.anim.fromnoth);
        Animation fromImage = AnimationUtils.loadAnimation(this,R.anim.froomimage);
        Animation toGo = AnimationUtils.loadAnimation(this,R.anim.togo);
        LinearLayout overLayout = findViewById(R.id.over_layout);
        // The overlay and content start fully transparent and the buy image hidden, so nothing
        // shows before the book data arrives.
        overLayout.setAlpha(0);
        contentLayout = findViewById(R.id.myKonteen);
        buyImage = findViewById(R.id.img_buy);
        contentLayout.setAlpha(0);
        buyImage.setVisibility(View.GONE);
        sizeTextView = findViewById(R.id.book_size);
        descriptionTextView = findViewById(R.id.book_description);
        priceTextView = findViewById(R.id.book_Price);
        nameTextView = findViewById(R.id.book_name);
        bookImage = findViewById(R.id.img_book);
        downloadButton = findViewById(R.id.btn_download);
        collapsingToolbar = findViewById(R.id.collapsing);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppbar);
        //Initialize Floating Action button
        downloadFab = findViewById(R.id.menu_download);
        Animation milkShke = AnimationUtils.loadAnimation(this,R.anim.milkshake);
        downloadFab.setAnimation(milkShke);

        // A non-empty userId means a signed-in user, so only then do the FAB and button get
        // download listeners; otherwise a prompt is shown instead.
        if (!userId.isEmpty()){
            downloadFab.setOnClickListener(new FreebiesArmDownloadButtonListener(this));
            downloadButton.setOnClickListener(new FreebiesDownloadButtonListener(this));
        }else{
            Context themeWrapper = new ContextThemeWrapper(this, AlertDialog.c(this, android.R.style.Theme_Material_Dialog_Alert));
            LayoutInflater inflater = (LayoutInflater) themeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Prompt for a signed-out user: OK runs FreebiesGoHomeListener and Cancel runs
            // FreebiesDismissListener, both built on this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.a.d = "Account info not found please Sign Up or login";
            builder.a.f = "Some app functions will not work unless you Click on Ok and continue";
            builder.setPositiveButton(android.R.string.ok, new FreebiesGoHomeListener(this));
            builder.setNegativeButton(android.R.string.cancel, new FreebiesDismissListener(this));
            builder.show();
        }

        // getStringExtra returns null when the extra is absent, which the isEmpty check below
        // handles the same as "".
        if (getIntent()!=null){
            bookId = getIntent().getStringExtra("BookIdFree");
        }
        // finish() does not end onCreate, so it returns after it.
        if (TextUtils.isEmpty(bookId)){
            finish();
            return;
        }
        if (!TextUtils.isEmpty(bookId)) {
            // With a connection, the book node gets a FreebiesBookLoader listener built on this
            // activity; without one, a toast is shown and the activity finishes.
            if (AppUtils.isNetworkAvailable(getBaseContext())) {
                Query bookQuery = bRef.child(bookId);
                bookQuery.addEventRegistration(new ValueEventRegistration(bookQuery.repo, new FreebiesBookLoader(this), bookQuery.getSpec()));
            } else {
                Toast.makeText(hostContext, "Action denied Please check\n your internet connections", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        // A second listener on the same node keeps the book field holding the latest record
        // converted to Books, so the download path has the book's data.
        Query bookQuery = bRef.child(bookId);
        bookQuery.addEventRegistration(new ValueEventRegistration(bookQuery.repo, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reads the raw value held by the snapshot and maps it onto the Books model class.
                book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }, bookQuery.getSpec()));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Static and given the activity explicitly; hands a FreebiesDownloadStarter built on that
     * activity to the node for bookID under "Freebies".
     */
    public static void fetchBookData(FreebiesBookDetail detail, String bookID){
        detail.bRef.child(bookID).b(new FreebiesDownloadStarter(detail));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 (storage permission) is handled; any other code does nothing here.
        switch (requestCode) {
            case 1:
                //External Permissions granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Permission Granted", "onRequestPermissionsResult: "+"granted ");
                    fetchBookData(this, bookId);
                }else{
                    Toast.makeText(this, "Your need storage permission to download", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra yields -1, so such a broadcast matches only if downloadId is also
            // -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            if (downloadId == id){
              progressDialog.dismiss();
              // A dialog needs a live window, so it is shown only while the activity is not
              // finishing; otherwise a short toast reports completion instead.
              if (!((Activity)hostContext).isFinishing()){
                  SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                  pDialog.setTitleText("File Downloaded")
                          .setContentText("Download Completed Please Check Download Files in the App or your File Manager")
                          .setConfirmText("Close")
                          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                              @Override
                              public void onClick(SweetAlertDialog sweetAlertDialog) {
                                  // Closing the completion dialog also finishes this activity and
                                  // returns to the previous screen.
                                  finish();
                              }
                          })
                          .show();
              }else{
                  Toast.makeText(FreebiesBookDetail.this, "Download Completed Please Check Download Files in the App or your File Manager", Toast.LENGTH_SHORT).show();
              }
            }
        }
    };
}
