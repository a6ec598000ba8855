/*
 * Shows one term-3 lesson-note book, lets the signed-in user pay for it, and downloads its PDF.
 * onCreate starts the billing client, attaches two Firebase listeners to
 * LessonNotesBasicTerm3Book/<BookId> (one fills book), and wires the buy and download controls. A
 * download click goes through requestStoragePermission and checkAccessAndDownload, which allows
 * startDownload for a free book, a saved purchase flag, or an "allow" entry under Access/<uid>.
 * Buying branches to Google billing (querySkuDetails, b, processPurchases, consumeListener) or to
 * the Flutterwave flow (startPayment, onActivityResult). Both payment paths end in grantAccess,
 * which writes the Access entry and a History record.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import c2.g_2;

import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import app.bookdetail.callbacks.BasicSchoolTerm3BookLoadListener;
import app.bookdetail.callbacks.BasicSchoolTerm3CompleteListener;
import app.bookdetail.callbacks.BasicSchoolTerm3ErrorListener;
import app.bookdetail.callbacks.BasicSchoolTerm3FailureListener;
import app.bookdetail.callbacks.BasicSchoolTerm3HistoryListener;
import app.bookdetail.callbacks.BasicSchoolTerm3PurchaseListener;
import app.bookdetail.callbacks.BasicSchoolTerm3GoHomeListener;
import app.bookdetail.callbacks.ValueMapHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RaveUiManager;
import com.gh.sammie.lessonplan.Activities.RecordMapFactory;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.gh.sammie.lessonplan.model.User;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import common.ActivityHelper;
import utils.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.firebase.auth.FirebaseUser;

import security.PurchaseVerifier;

import storage.StorageChecker;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.core.ValueEventRegistration;

public class BasicSchoolTerm3BookDetail extends AppCompatActivity implements g_2 {

    public FirebaseDatabase database;
    public DatabaseReference notesRef;
    public DatabaseReference historyRef;
    public FirebaseAuth auth;
    /**
     * Null until detailListener's first onDataChange, so every method that reads book must run
     * after the snapshot arrives.
     */
    public Books book;
    public TextView descriptionView, priceView, sizeView, bookNameView;
    public CollapsingToolbarLayout collapsingToolbar;
    public String bookId = "";
    public String userId = "";
    public Animation fromNothAnimation, fromSmallAnimation, roomImageAnimation, toGoAnimation;
    public LinearLayout contentLayout, overlayLayout;
    public ImageView buyImageView, bookImageView;
    public File downloadDir = null, downloadFile = null;
    public static final int requestCode = 0;
    public Context activityContext;
    public Button buyButton, downloadButton;
    public FloatingActionButton downloadFab;
    public SweetAlertDialog progressDialog;
    /**
     * Set by DownloadManager.enqueue in startDownload; downloadReceiver matches completion
     * broadcasts against it.
     */
    public long downloadId;
    public ActivityHelper sessionSettings;
    /**
     * accessValue holds the last value read from Access/<uid> and starts null. purchaseFlagKey
     * names the boolean in the "MyPref" preferences.
     */
    public String accessValue, purchaseFlagKey = "";
    public com.android.billingclient.api.a_2 billingClient;
    /**
     * Empty until querySkuDetails derives it from the book name, so processPurchases matches no
     * purchase whose c() is non-empty before then.
     */
    public String productId = "";
    public ValueEventListener bookLoadListener, detailListener;


    /**
     * Fires for every finished system download and reacts only to the one this activity enqueued.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1, which never equals an id returned by
            // enqueue.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // downloadId stays 0 until startDownload enqueues a request, so broadcasts for other
            // apps' downloads fall through here.
            if (downloadId == id) {
                progressDialog.dismiss();
                // isFinishing is checked because a dialog cannot be shown while the activity is
                // closing; the toast below carries the same message instead.
                Activity activity = (Activity) activityContext;
                if (!activity.isFinishing()) {
                    SweetAlertDialog pd = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    pd.setTitleText("File Downloaded");
                    pd.setContentText("Download Completed Please Check Download Files in the App or your File Manager");
                    pd.setConfirmText("Close");
                    pd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Confirming the completion dialog closes the whole detail screen, not
                            // just the dialog.
                            finish();

                        }
                    });
                    pd.show();
                } else {
                    Toast.makeText(BasicSchoolTerm3BookDetail.this, "Download Completed Please Check Download Files in the App or your File Manager", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        // Dark status-bar icons are requested from API 23 on so they stay readable on the white
        // status bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white)); //finally change the color

        activityContext = this;
        sessionSettings = new ActivityHelper(this);

        // The billing client is built with this activity as its listener, so purchase updates come
        // back through b.
        billingClient = new BillingClientImpl(null, this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // When billingResult.a is 0, the list read from billingClient.d("inapp") is either
                // processed or, if empty, the saved purchase flag is reset to false. Because this
                // runs on every onCreate, including after recreate, a flag set by the Flutterwave
                // path is cleared here when that list is empty; the Access entry in the database
                // then decides.
                if (billingResult.a == 0) {
                    //Service setup complete
                    List<Purchase> purchases = billingClient.d("inapp").a;
                    if (purchases != null && purchases.size() > 0) {
                        processPurchases(purchases);
                    } else {
                        savePurchaseFlag(false);
                    }

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();

        // keepSynced below keeps this subtree cached locally so both book listeners can be served
        // from the cache.
        notesRef = database.getReference("LessonNotesBasicTerm3Book");
        if (auth.getCurrentUser() != null) {
            // historyRef is set only for a signed-in user; startDownload and grantAccess write
            // History records through it.
            historyRef = database.getReference("History").child(auth.getCurrentUser().getUid());
        }
        notesRef.keepSynced(true);
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            userId = user.getUid();
        }

        // Registered here and unregistered in onDestroy; the pair must stay balanced or
        // unregisterReceiver throws.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        database.getReference("Rating");

        CoordinatorLayout coordinatorLayout = findViewById(R.id.Layout);
        fromSmallAnimation = AnimationUtils.loadAnimation(this, R.anim.fromsmall);
        fromNothAnimation = AnimationUtils.loadAnimation(this, R.anim.fromnoth);
        roomImageAnimation = AnimationUtils.loadAnimation(this, R.anim.froomimage);
        toGoAnimation = AnimationUtils.loadAnimation(this, R.anim.togo);


        overlayLayout = findViewById(R.id.over_layout);
        // The overlay starts transparent and showContent later raises its alpha to 1 with an
        // animation.
        overlayLayout.setAlpha(0);

        contentLayout = findViewById(R.id.myKonteen);
        buyButton = findViewById(R.id.btn_buy);
        downloadButton = findViewById(R.id.btn_download);
        buyImageView = findViewById(R.id.img_buy);
        sizeView = findViewById(R.id.book_size);


        // Add a click listener to the button
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.startAnimation(toGoAnimation);
                overlayLayout.startAnimation(toGoAnimation);
                // The overlay is made opaque only so the exit animation is visible; fadeOut then
                // brings both layouts back to alpha 0 over one second while the payment choice is
                // shown.
                overlayLayout.setAlpha(1);
                buyImageView.startAnimation(toGoAnimation);
                buyImageView.setVisibility(View.GONE);
                fadeOut(contentLayout);
                fadeOut(overlayLayout);
                showPaymentOptionDialog(BasicSchoolTerm3BookDetail.this);
            }
        });
        // The content starts hidden and the buy image starts gone; showContent is what reveals
        // them, for example when checkAccessAndDownload finds no access.
        contentLayout.setAlpha(0);
        buyImageView.setVisibility(View.GONE);
        descriptionView = findViewById(R.id.book_description);
        priceView = findViewById(R.id.book_Price);
        bookNameView = findViewById(R.id.book_name);
        bookImageView = findViewById(R.id.img_book);
        collapsingToolbar = findViewById(R.id.collapsing);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppbar);

        downloadFab = findViewById(R.id.menu_download);
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.milkshake);
        downloadFab.setAnimation(animShake);
        // Download controls are wired only for a signed-in user; without one they do nothing, and
        // a dialog offers BasicSchoolTerm3GoHomeListener on OK instead.
        if (!userId.isEmpty()) {
            downloadFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestStoragePermission();

                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestStoragePermission();
                }
            });
        } else {
            ContextThemeWrapper ctw = new ContextThemeWrapper(BasicSchoolTerm3BookDetail.this
                    , android.R.style.Theme_Material_Dialog_Alert);
            LayoutInflater li = (LayoutInflater) ctw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BasicSchoolTerm3BookDetail.this);
            alertDialogBuilder.setTitle("Account info not found please Sign Up or login");
            alertDialogBuilder.setMessage("Some app functions will not work unless you Click on Ok and continue");

            alertDialogBuilder.setPositiveButton(android.R.string.ok, new BasicSchoolTerm3GoHomeListener(this));

            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
        }

        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("BookId");
        }
        // finish() does not stop onCreate, so the bookId != null check below still guards the
        // listener setup.
        if (bookId == null) {
            finish();
        }
        // Without a network nothing is registered, book stays null, and download clicks return
        // early in checkAccessAndDownload.
        if (bookId != null && AppUtils.isNetworkAvailable(this.getBaseContext())) {

            Query bookQuery = notesRef.child(bookId);
            bookLoadListener = new BasicSchoolTerm3BookLoadListener(this);
            // Both listeners watch the same node; bookLoadListener gets this activity, and
            // detailListener below only maps the snapshot into book.
            bookQuery.addEventRegistration(new ValueEventRegistration(bookQuery.repo, bookLoadListener, bookQuery.getSpec()));

            Query detailQuery = notesRef.child(bookId);
            detailListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each change to the node replaces book, so the price, URL and name used later
                    // always come from the most recent snapshot.
                    book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);
                    Log.d("Download Directory", "onDataChange: " + book);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            detailQuery.addEventRegistration(new ValueEventRegistration(detailQuery.repo, detailListener, detailQuery.getSpec()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        // Both listeners are assigned together in onCreate, so a non-null detailListener means
        // bookId is non-null and both registrations exist to remove.
        if (detailListener != null) {
            notesRef.child(bookId).removeEventListener(bookLoadListener);
            notesRef.child(bookId).removeEventListener(detailListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one requestStoragePermission passes, so only that request continues to the
        // download check.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Download File
                Log.d("Permission Granted", "onRequestPermissionsResult: granted ");
                checkAccessAndDownload(bookId);

            } else {
                Toast.makeText(this, "Your need storage permission to download", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void requestStoragePermission() {
        // Below API 23 storage permission is granted at install time, so the check goes straight
        // to checkAccessAndDownload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BasicSchoolTerm3BookDetail.this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                checkAccessAndDownload(bookId);
            }
        } else {
            checkAccessAndDownload(bookId);
        }
    }

    public final void startDownload() {

        // A book named "Science Term 3" is saved as "Science Term 3.pdf" inside <external
        // storage>/Download/Lesson Plans.
        String title = book.getName() + (".pdf");
        if (new StorageChecker(1).isSdCardPresent()) {
            String externalDirectory = Environment.getExternalStorageDirectory() + "/Download/Lesson Plans";
            downloadDir = new File(externalDirectory);
        } else {
            Toast.makeText(activityContext, "Oops !!! There is no SD Card", Toast.LENGTH_SHORT).show();
            // With no SD card the method returns unless downloadDir is still set from an earlier
            // call, in which case that older directory is reused.
            if (downloadDir == null) {
                return;
            }
        }


        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
            Log.d("Download Directory", "Directory Created");
        }
        // The file name comes only from the book name, so two books with the same name map to the
        // same file and the second is reported as already present.
        downloadFile = new File(downloadDir, title);
        //check if file exist
        if (downloadFile.exists()) {
            // An existing file stops the method here: no download is enqueued and no history
            // record is written.
            showErrorDialog("File already Exist!", "Please the file you are tyring to download is already on your device.\nPlease check downloaded files");

        } else {
            Log.d("Download Directory", "beginDownload: 'file not exist");
            // Create a request
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(book.getUrl().trim()))
                    .setTitle(title)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(downloadFile))
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);
            // Start the download
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // The id returned here is what downloadReceiver compares against; the progress
                // dialog is dismissed only from that receiver.
                downloadId = downloadManager.enqueue(request);
                //Show Progress Dialog
                Activity activity = (Activity) activityContext;
                // The progress dialog cannot be cancelled by the user, so only the completion
                // broadcast closes it.
                if (!activity.isFinishing()) {
                    progressDialog = new SweetAlertDialog(BasicSchoolTerm3BookDetail.this, SweetAlertDialog.PROGRESS_TYPE);
                    progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    progressDialog.setTitleText("Downloading");
                    progressDialog.setContentText("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                } else {
                    Toast.makeText(activity, "Downloading Please wait...", Toast.LENGTH_SHORT).show();
                }
            }

            //Save history
            String uid = notesRef.l().getKey();
            // Ten random characters become the child key of the new record under History/<uid>.
            String recordId = AppUtils.randomString(10);

            if (uid != null) {
                // The record starts from RecordMapFactory.create with an empty "status";
                // grantAccess builds the same shape with status "Paid".
                HashMap<String, Object> history = RecordMapFactory.create("status", "");
                history.put("desc", book.getDescription());
                history.put("price", book.getPrice());
                history.put("id", book.getName());
                history.put("timeStamp", ServerValue.TIMESTAMP);
                history.put("actionPerformed", "you downloaded this file");
                // ValueMapHelper.putValue is given the current user, the map and the "email" key
                // before the map is written.
                ValueMapHelper.putValue(auth.getCurrentUser(), history, "email");
                // Success and failure of the history write are handed to
                // BasicSchoolTerm3HistoryListener and BasicSchoolTerm3ErrorListener, both holding
                // this activity.
                historyRef.child(recordId).setValue(history).addOnCompleteListener(new BasicSchoolTerm3HistoryListener(BasicSchoolTerm3BookDetail.this)).f(new BasicSchoolTerm3ErrorListener(BasicSchoolTerm3BookDetail.this));

            }
        }
    }

    /**
     * The checks run from cheapest to slowest: loaded book, free price, local purchase flag, then
     * a database read. For example, price "0" downloads at once; price "10" with the flag false
     * and Access/<uid> equal to "allow" downloads once the read returns.
     */
    public final void checkAccessAndDownload(String id) {
        if (book == null) return; // the book has not loaded yet
        // Only the exact string "0" counts as free; "0.00" goes through the purchase checks.
        if(book.getPrice().equals("0")){
            startDownload();
        }else{
            //User needs to check Shared preference for purchases
            Log.e("Download Directory", "getPurchaseValueFromPref: True" );
             // Reads the boolean stored under purchaseFlagKey, which is false unless
             // savePurchaseFlag(true) ran.
             boolean purchaseState=getPurchaseValueFromPref();
            if (purchaseState){
                startDownload();

            }else{
                //verify access granted in the database
                notesRef.child(id).child("Access").b(new ValueEventListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // The value under Access/<uid> is turned into a string; if reading it
                            // throws, showContent reveals the buy screen and accessValue keeps its
                            // previous value.
                            accessValue = "" + dataSnapshot.a(Objects.requireNonNull(auth.getCurrentUser()).getUid()).getValue().toString();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("SammieDev", "No access please purchase" + e.toString());
                            showContent(BasicSchoolTerm3BookDetail.this);
                        }

                        try {
                            // accessValue is null on the first failed read, so this equals call
                            // throws and the catch below logs it; any value other than "allow"
                            // shows the buy screen.
                            if (accessValue.equals("allow")) {
                                //Download File
                                startDownload();

                            } else {
                                showContent(BasicSchoolTerm3BookDetail.this);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            Log.e("your app", e.toString());

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }

    }

    // This method is used to initiate the flutterwave's payment process
    public final void startPayment() {
        // The user's node under Users is read before the payment screen opens; the payment itself
        // uses the auth user and the loaded book.
        Query databaseReference = this.database.getReference().child("Users").child(auth.getCurrentUser().getUid());
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String userEmail = auth.getCurrentUser().R();
                User user = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), User.class);
                Log.d("Download Directory", "onDataChange: " + book);

                // The amount is parsed from the book's price string, so "12.50" becomes 12.5 GHS;
                // a non-numeric price throws NumberFormatException inside this callback.
                new RaveUiManager(BasicSchoolTerm3BookDetail.this)
                        .setAmount(Double.parseDouble(book.getPrice()))
                        .setCurrency("GHS")
                        .setEmail(userEmail)
                        .setfName(auth.getCurrentUser().Q())
                        .setNarration("Narration")
                        .setPublicKey(AppUtils.publicKey)
                        .setEncryptionKey(AppUtils.encryptionKey)
                        .setTxRef(AppUtils.randomString(7))
                        .acceptGHMobileMoneyPayments(true)
                        .acceptAccountPayments(true)
                        .acceptCardPayments(true)
                        .acceptMpesaPayments(true)
                        .acceptAchPayments(true)
                        .acceptUgMobileMoneyPayments(true)
                        .acceptZmMobileMoneyPayments(true)
                        .acceptRwfMobileMoneyPayments(true)
                        .acceptSaBankPayments(true)
                        .acceptUkPayments(true)
                        .acceptBankTransferPayments(true)
                        .acceptUssdPayments(true)
                        .acceptBarterPayments(true)
                        .allowSaveCardFeature(true)
                        .acceptBankTransferPayments(true)
                        .onStagingEnv(false)
                        .shouldDisplayFee(false)
                        .showStagingLabel(true)
                        .allowSaveCardFeature(true)
                        .isPreAuth(true)
                        .initialize();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // The payment result comes back through onActivityResult.
        databaseReference.b(userListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4199 with a non-null Intent is treated as a payment result; everything
        // else goes to the superclass.
        if (requestCode == 4199 && data != null) {
            String message = data.getStringExtra("response");
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                // A successful payment sets the local flag first, so checkAccessAndDownload can
                // pass before the Access write below finishes.
                savePurchaseFlag(true);
                grantAccess();
                Toast.makeText(this, "SUCCESS " + message, Toast.LENGTH_LONG).show();
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Toast.makeText(this, "ERROR " + message, Toast.LENGTH_LONG).show();
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Toast.makeText(this, "CANCELLED " + message, Toast.LENGTH_LONG).show();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reverses the hidden state set in onCreate and the fade started by the buy button: the
     * content, overlay and buy image become visible again with their entry animations.
     */
    public static void showContent(BasicSchoolTerm3BookDetail detail) {
        detail.contentLayout.setVisibility(View.VISIBLE);
        detail.contentLayout.setAlpha(1);
        detail.contentLayout.startAnimation(detail.fromSmallAnimation);
        detail.overlayLayout.setAlpha(1);
        detail.overlayLayout.startAnimation(detail.fromNothAnimation);
        detail.buyImageView.setVisibility(View.VISIBLE);
        detail.buyImageView.startAnimation(detail.roomImageAnimation);
    }

    /**
     * Animates the view's alpha to 0 over 1000 ms; the view stays laid out and keeps taking
     * touches.
     */
    private void fadeOut(View v) {
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(v);
        animation.setDuration(1000);
        animation.alpha(0);
        animation.start();
    }


    private void showPaymentOptionDialog(Context context) {
        final CharSequence[] items = {"Google in App Purchase","MoMo Pay"};
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setTitle("Select payment option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Index 0 is "Google in App Purchase" and index 1 is "MoMo Pay", matching the
                // order of items above.
                if (item == 1) {
                    startPayment();
                }
                if(item==0){
                    querySkuDetails(BasicSchoolTerm3BookDetail.this);
                }

            }
        });
        builder.show();
    }

    /**
     * Warning-style counterpart of showResponseDialog; both fall back to a toast while the
     * activity is finishing.
     */
    public final void showErrorDialog(String title, String message) {
        Log.d("SAMMIE", "ResponseDialogPaymentSweetDialog: " + message);
        Activity activity = (Activity) activityContext;
        if (!activity.isFinishing()) {
            SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pd.setTitleText(title);
            pd.setContentText(message);
            pd.show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Same as showErrorDialog but with a success-style dialog, used here for a cancelled Google
     * purchase.
     */
    public final void showResponseDialog(String title, String message) {
        Log.d("SAMMIE", "ResponseDialogPaymentSweetDialog: " + message);
        Activity activity = (Activity) activityContext;
        if (!activity.isFinishing()) {
            SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            pd.setTitleText(title);
            pd.setContentText(message);
            pd.show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes "allow" to Access/<uid> of the current book, the value checkAccessAndDownload looks
     * for, and then adds a "Paid" history record.
     */
    public final void grantAccess() {

        notesRef.child(bookId).child("Access").child(auth.getCurrentUser().getUid()).setValue("allow")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // OnCompleteListener runs whether the Access write succeeded or failed, so
                        // the history record is written in both cases.
                        String uid = notesRef.l().getKey();
                        String recordId = AppUtils.randomString(10);

                        if (uid != null) {
                            HashMap<String, Object> history = RecordMapFactory.create("status", "Paid");
                            history.put("desc", book.getDescription());
                            history.put("price", book.getPrice());
                            history.put("id", book.getName());
                            history.put("timeStamp", ServerValue.TIMESTAMP);
                            history.put("actionPerformed", "Item Purchased");
                            ValueMapHelper.putValue(auth.getCurrentUser(), history, "email");
                            historyRef.child(recordId).setValue(history).
                                    addOnCompleteListener(new BasicSchoolTerm3CompleteListener(BasicSchoolTerm3BookDetail.this)).
                                    f(new BasicSchoolTerm3FailureListener(BasicSchoolTerm3BookDetail.this));

                        }
                    }
                })
                .f(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Shown when the Access write fails, using the Task's exception message.
                        Toast.makeText(activityContext, "error" + exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; savePurchaseFlag writes the same file and key.
     */
    private boolean getPurchaseValueFromPref() {
        return getApplicationContext().getSharedPreferences("MyPref",0).getBoolean(purchaseFlagKey,false);
    }

    // BILLING CLIENT FUNCTIONS

    public static void querySkuDetails(BasicSchoolTerm3BookDetail detail) {
        // The product id is the book name with all whitespace removed and then lower-cased, so
        // "Term 3 Science" becomes "term3science"; processPurchases later compares this against
        // each purchase.
        detail.productId = detail.book.getName().replaceAll("\\s", "").toLowerCase().trim();
        List<String> skuList = new ArrayList<> ();
        skuList.add(detail.productId);
        ArrayList<String> skuL = new ArrayList<String>(skuList);
        com.android.billingclient.api.a_2 client = detail.billingClient;
        // The request carries the type "inapp" and a one-element list holding productId; the reply
        // goes to BasicSchoolTerm3PurchaseListener.
        c2.h_2 skuParams = new c2.h_2();
        skuParams.a = "inapp";
        skuParams.b = skuL;
        client.e(skuParams, new BasicSchoolTerm3PurchaseListener(detail));
    }

    /**
     * Purchase updates from billingClient arrive here because this activity implements g_2.
     */
    @Override
    public void b(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && list != null) {
            processPurchases(list);
        } else if (responseCode == 7) {
            // When billingResult.a is 7, the list from billingClient.d("inapp") is reprocessed
            // instead of the list passed in.
            List<Purchase> items = billingClient.d("inapp").a;
            if (items != null) {
                processPurchases(items);
            }
        } else if (responseCode == 1) {
            // When billingResult.a is 1, both a toast and a success-style dialog are shown; any
            // other value shows billingResult.b in a toast.
            Toast.makeText(getApplicationContext(), "Purchase Cancelled", Toast.LENGTH_LONG).show();
            showResponseDialog("Purchase Cancelled", "your Order was Cancelled Successfully ");
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Only purchases whose c() equals productId are acted on, and each is handled by the value of
     * its a().
     */
    public void processPurchases(List<Purchase> purchasesList) {
        for (Purchase purchase : purchasesList) {
            //if item is purchased
            if (productId.equals(purchase.c()) && purchase.a() ==1){
                // A failed signature check returns from the whole method, so later purchases in
                // the list are skipped.
                if(! verifyValidSignature(purchase.a, purchase.b)){
                    // Invalid purchase
                    // show error to user
                    Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                    return;
                }
                // else purchase is valid
                //if item is purchased and not Acknowledged
                if(! purchase.d()){
                    // consume the purchase; access is granted in the consume listener
                    String purchaseToken = purchase.b();
                    // A null token throws IllegalArgumentException out of processPurchases instead
                    // of reaching billingClient.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    c2.a_2 consumeParams = new c2.a_2();
                    consumeParams.a = purchaseToken;


                    // Access is granted only from consumeListener's callback on this path, not
                    // here.
                    billingClient.a(consumeParams, consumeListener);
                } else {
                    //if purchase is acknowledged
                    grantAccess();
                    Toast.makeText(getApplicationContext(), "Item Purchased Successfully", Toast.LENGTH_SHORT).show();
                    // recreate runs onCreate again, which reconnects billing and reloads the book.
                    recreate();
                }

            }
            else if (productId.equals(purchase.c()) && purchase.a() == 2) {
                // When a() is 2, only a toast is shown; no flag or Access entry is written.
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }

            else if (productId.equals(purchase.c()) && purchase.a() == 0) {
                // When a() is 0, two toasts are shown one after the other and nothing is written.
                Toast.makeText(activityContext, "purchase Status : Not Purchased", Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Receives the result of the consume call made in processPurchases; only a billingResult.a of
     * 0 grants access and restarts the activity.
     */
    public c2.b_2 consumeListener=new c2.b_2() {
        @Override
        public void a(BillingResult billingResult) {
            if(billingResult.a == 0){
                //restart activity
                grantAccess();
                Toast.makeText(getApplicationContext(), "Congrats Item Purchased your order is ready for download and will begin automatically", Toast.LENGTH_LONG).show();
               recreate();
            }else{
                // Any non-zero result leaves Access unchanged and only shows the warning dialog.
                showErrorDialog("Payment verification failed ", "An error occured you will be refunded by google automatically please check your email for more details");
            }
        }
    };

    private boolean verifyValidSignature(String signedData, String signature) {
        boolean result;
        try {
            String base64Key= "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER";
            // Whatever PurchaseVerifier.verifyPurchase returns is the result; an IOException
            // counts as an invalid purchase.
            result = PurchaseVerifier.verifyPurchase(
                    base64Key, signedData, signature);

        } catch (IOException e) {
            return false;
        }
        return result;
    }

    /**
     * commit() writes synchronously, so getPurchaseValueFromPref sees the new value on its next
     * call.
     */
    public final void savePurchaseFlag(boolean flag) {
        getApplicationContext().getSharedPreferences("MyPref", 0).edit().putBoolean(purchaseFlagKey, flag).commit();
    }


}
