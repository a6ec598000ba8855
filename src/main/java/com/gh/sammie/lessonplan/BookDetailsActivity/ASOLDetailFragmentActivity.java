/*
 * Shows one ASOL book's details, loaded from the Firebase "ASOL Contents" node, and downloads its
 * PDF through DownloadManager. onCreate wires views, animations and click listeners, reads the
 * BookId extra and attaches two listeners to that book's node; bookListener fills the book field
 * that the download path depends on. A buy click leads to requestStoragePermissionAndDownload and
 * then checkAccessAndDownload, which downloads free books at once and, for priced ones, reads the
 * Access flag first. downloadBook queues the file, shows a progress dialog and writes a History
 * record. downloadCompleteReceiver closes that dialog once the matching download id finishes, and
 * a result with request code 9999 and RESULT_OK writes the access flag and restarts the chain.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bookdetail.callbacks.ASOLActionClickListener;
import app.bookdetail.callbacks.ASOLDetailDismissListener;
import app.bookdetail.callbacks.ASOLDetailExitListener;
import app.bookdetail.callbacks.ASOLDetailLoadListener;
import app.bookdetail.callbacks.ASOLFailureListener;
import app.bookdetail.callbacks.ASOLHistoryCompleteListener;
import app.bookdetail.callbacks.ValueMapHelper;

import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.Activities.ButtonClickListener;
import com.gh.sammie.lessonplan.Activities.RecordMapFactory;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.database.core.ValueEventRegistration;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import storage.StorageChecker;

import utils.AppUtils;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class ASOLDetailFragmentActivity extends AppCompatActivity {

    /**
     * null until bookListener's first onDataChange; checkAccessAndDownload returns early while it
     * is null, and downloadBook uses it without a check.
     */
    public Books book;
    public TextView bookNameView;
    public TextView descriptionView;
    public TextView priceView;
    public TextView sizeView;
    public ImageView bookImageView;
    public CollapsingToolbarLayout collapsingToolbar;
    public FloatingActionButton downloadFab;
    /**
     * downloadDir is set only when StorageChecker reports an SD card; downloadFile is the target
     * inside it and is also used to detect an earlier download.
     */
    public File downloadDir = null;
    public File downloadFile = null;
    /**
     * Holds the id returned by DownloadManager.enqueue; the completion receiver ignores broadcasts
     * for any other id.
     */
    public long downloadId;
    public FirebaseAuth auth;
    public FirebaseDatabase database;
    public DatabaseReference contentsRef;
    /**
     * Points at History/<uid> for the signed-in user and stays null when nobody is signed in,
     * which skips the history write in downloadBook.
     */
    public DatabaseReference historyRef;
    /**
     * Replaced by the BookId extra in onCreate and becomes null if the extra is absent, which
     * finishes the activity.
     */
    public String bookId = "";
    /**
     * Holds the Access value read for the current user; only the exact string "allow" lets a
     * priced book download.
     */
    public String accessResult;
    /**
     * Filled by InitializeMyAccount. An empty string means no signed-in user, and onCreate then
     * shows the sign-up dialog instead of wiring the download clicks.
     */
    public String userId = "";
    public SweetAlertDialog progressDialog;
    /**
     * Both are kept so onDestroy can detach them from the book's node.
     */
    public ValueEventListener detailLoadListener, bookListener;

    public Context context;
    public LinearLayout contentLayout;
    public ImageView buyImageView;
    public LinearLayout overlayLayout;

    public Animation fromSmallAnimation;
    public Animation fromNorthAnimation;
    public Animation imageAnimation;
    public Animation buyAnimation;
    public Button buyButton;
    public Button downloadButton;

    public static final int NONE = 0x0;
    /**
     * Links the permission request in requestStoragePermissionAndDownload to its answer in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_REQUEST_CODE = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        //For marsh Mellow or Above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Switches to dark status bar icons, which stay readable on the white bar color set
            // next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(
                ContextCompat.getColor(this, R.color.white)
        );

        // Kept for the anonymous listeners and toasts that run after onCreate returns.
        context = this;
        // initialize the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Initialize FireBase Stuff
        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        contentsRef = database.getReference("ASOL Contents");
        DatabaseReference historyRoot = database.getReference("History");
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            // Set only for a signed-in user; downloadBook checks it for null before writing
            // history.
            historyRef = historyRoot.child(currentUser.getUid());
        }
        // keepSynced keeps this node cached and current locally, alongside the disk persistence
        // enabled when the app starts.
        contentsRef.keepSynced(true);

        // Must run before the userId check further down, which decides whether the download clicks
        // are wired up.
        InitializeMyAccount();
        // Registered here and unregistered in onDestroy; it acts only on the download id this
        // activity queued.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        CoordinatorLayout layout = findViewById(R.id.Layout);
        fromSmallAnimation = AnimationUtils.loadAnimation(this, R.anim.fromsmall);
        fromNorthAnimation = AnimationUtils.loadAnimation(this, R.anim.fromnoth);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.froomimage);
        buyAnimation = AnimationUtils.loadAnimation(this, R.anim.togo);
        overlayLayout = findViewById(R.id.over_layout);
        // The overlay starts transparent, and the content layout and buy image are hidden below.
        // checkAccessAndDownload reveals all three when access can't be confirmed.
        overlayLayout.setAlpha(0f);
        contentLayout = findViewById(R.id.myKonteen);
        buyButton = findViewById(R.id.btn_buy);
        downloadButton = findViewById(R.id.btn_download);
        buyImageView = findViewById(R.id.img_buy);

        // A buy click plays the exit animation, fades the content and the overlay to transparent
        // over 1000 ms, and starts the permission and access check.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.startAnimation(buyAnimation);
                overlayLayout.startAnimation(buyAnimation);
                overlayLayout.setAlpha(1f);
                buyImageView.startAnimation(buyAnimation);
                buyImageView.setVisibility(View.GONE);

                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(contentLayout);
                viewPropertyAnimatorCompat.setDuration(1000L);
                viewPropertyAnimatorCompat.alpha(0f);
                viewPropertyAnimatorCompat.start();

                ViewPropertyAnimatorCompat viewPropertyAnimatorCompatNow = ViewCompat.animate(overlayLayout);
                viewPropertyAnimatorCompatNow.setDuration(1000L);
                viewPropertyAnimatorCompatNow.alpha(0f);
                viewPropertyAnimatorCompatNow.start();
                // Called at once; the fade animations run alongside it and are not waited for.
                requestStoragePermissionAndDownload();
            }
        });

        contentLayout.setAlpha(0f);
        buyImageView.setVisibility(View.GONE);

        sizeView = findViewById(R.id.book_size);
        descriptionView = findViewById(R.id.book_description);
        priceView = findViewById(R.id.book_Price);
        bookNameView = findViewById(R.id.book_name);
        bookImageView = findViewById(R.id.img_book);

        collapsingToolbar = findViewById(R.id.collapsing);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppbar);

        // initialize the FAB
        downloadFab = findViewById(R.id.menu_download);

        Animation animation = AnimationUtils.loadAnimation(ASOLDetailFragmentActivity.this,
                R.anim.milkshake);
        downloadFab.setAnimation(animation);

        // only for user  that are logged in
        if (!userId.isEmpty()) {
            //Listen to download Action
            downloadFab.setOnClickListener(new ButtonClickListener(this));
            downloadButton.setOnClickListener(new ASOLActionClickListener(this));
        }
        else {
            // No signed-in user: the download listeners stay unset, and an alert on the platform
            // Material alert theme asks the user to sign up or log in. Its buttons go to
            // ASOLDetailExitListener and ASOLDetailDismissListener.
            Context wrapper = new ContextThemeWrapper(this,
                    androidx.appcompat.app.AlertDialog.c(this,
                            android.R.style.Theme_Material_Dialog_Alert));

            LayoutInflater inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            androidx.appcompat.app.AlertDialog.Builder dialog =
                    new androidx.appcompat.app.AlertDialog.Builder(ASOLDetailFragmentActivity.this);

            dialog.a.d = "Account info not found please Sign Up or login";
            dialog.a.f = "Some app functions will not work unless you Click on Ok and continue";

            dialog.setPositiveButton(android.R.string.ok,
                    new ASOLDetailExitListener(this));
            dialog.setNegativeButton(android.R.string.cancel,
                    new ASOLDetailDismissListener(this));

            dialog.show();
        }

        // Get Id
        if(getIntent()!=null)
            bookId = getIntent().getStringExtra("BookId");

        // finish does not return from onCreate, so the null check below is what keeps the fetch
        // from running.
        if(bookId==null)finish();

        // fetch content from Server
        if (bookId != null) {
            // if internet is enabled
            if(AppUtils.isNetworkAvailable(getBaseContext())){
                Query detailQuery = contentsRef.child(bookId);
                detailLoadListener = new ASOLDetailLoadListener(this);
                // Attached with the query's repo and spec; the same listener object is removed
                // again in onDestroy.
                detailQuery.addEventRegistration(new ValueEventRegistration(detailQuery.repo, detailLoadListener, detailQuery.getSpec()));

                Query bookQuery = contentsRef.child(bookId);
                bookListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Converts the raw node value to Books on every change, so book follows
                        // edits made on the server.
                        book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(),Books.class);
                        Log.d("Download Directory", "onDataChange: " + book);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                bookQuery.addEventRegistration(new ValueEventRegistration(bookQuery.repo, bookListener, bookQuery.getSpec()));
            }

        }

    }


    /**
     * Requires a non-null book, which checkAccessAndDownload ensures. The file goes to <external
     * storage>/Download/Lesson Plans/<name>.pdf; for example, a book named "Term 1" becomes "Term
     * 1.pdf".
     */
    public final void downloadBook() {

        String fileName = book.getName() + ".pdf";
        StorageChecker storageChecker = new StorageChecker(1);

        if (storageChecker.isSdCardPresent()) {
            downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/Lesson Plans");

        } else {
            // Without an SD card the toast shows, and the method continues only if downloadDir was
            // already set by an earlier call.
            Toast.makeText(this.context, "Oops !!! There is no SD Card", Toast.LENGTH_SHORT).show();
            if (downloadDir == null) {
                return;
            }
        }

        // mkdirs creates the nested Download and Lesson Plans folders in one call.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
            Log.d("Download Directory", "Directory Created");
        }

        downloadFile = new File(downloadDir, fileName);  //FILE NAME

        // An existing file with the same name blocks a new download and shows a warning instead,
        // so each book name is fetched at most once per device.
        if (downloadFile.exists()) {
            Log.d("SAMMIE", "ResponseDialogPaymentSweetDialog: Please the file you are tyring to download is already on your device.\n" +
                    "Please check downloaded files");
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("File already Exist!")
                    .setContentText("Please the file you are tyring to download is already on your device.\n" +
                            "Please check downloaded files")
                    .show();

        } else {
            // The request below trims the stored URL before parsing it, allows metered and roaming
            // networks, keeps the system notification after completion, and writes to
            // downloadFile.
            Log.d("Download Directory", "beginDownload: 'file not exist" );

            // now create the request for downloading the file
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(book.getUrl().trim()))
                    .setTitle(fileName)    //FILE NAME
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(downloadFile))
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // The id is kept so the receiver can match the completion broadcast. The progress
                // dialog can't be cancelled and stays until that broadcast arrives.
                downloadId = downloadManager.enqueue(request);
                // make progress dialog showing

                progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                progressDialog.setTitleText("Downloading");
                progressDialog.setContentText("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            // The history record is written whenever name and historyRef are non-null, independent
            // of whether DownloadManager was available above.
            String name = contentsRef.l().getKey();
            // A fresh 10-character key names this record under History/<uid>.
            String id = AppUtils.randomString(10);

            if (name != null && historyRef != null) {
                // The map starts with status set to an empty string. ServerValue.TIMESTAMP is
                // replaced by the server's time on write, and "id" holds the book name rather than
                // a key.
                HashMap<String, Object> hashMap = RecordMapFactory.create("status", "");
                hashMap.put("desc", book.getDescription());
                hashMap.put("price", book.getPrice());
                hashMap.put("id", book.getName());
                hashMap.put("timeStamp", ServerValue.TIMESTAMP);
                hashMap.put("actionPerformed", "you downloaded this file");

                ValueMapHelper.putValue(auth.getCurrentUser(), hashMap, "email");
                // Completion and failure are handled by ASOLHistoryCompleteListener and
                // ASOLFailureListener; the queued download does not wait for this write.
                historyRef.child(id).setValue(hashMap).addOnCompleteListener(new ASOLHistoryCompleteListener(this))
                        .f(new ASOLFailureListener(this));
            }
        }

    }

    /**
     * Requests for Storage permission and performs case based action according to
     * permission status received
     */
    public final void requestStoragePermissionAndDownload() {

        // From API 23, WRITE_EXTERNAL_STORAGE is a runtime permission. If it is missing, the flow
        // pauses here and resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ask for permission
            if (ContextCompat.checkSelfPermission(ASOLDetailFragmentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_REQUEST_CODE
                );
            } else {
                // Permission already granted. Enable the file download functionality.
                checkAccessAndDownload(bookId);
            }
        } else {
            // On older Android versions the permission is granted at install time.
            checkAccessAndDownload(bookId);

        }
    }


    /**
     * Every caller shown passes bookId as this parameter, so the lookup reads ASOL
     * Contents/<bookId>/Access.
     */
    public final void checkAccessAndDownload(String userId) {
        if (book == null) return; // the book has not loaded yet
        // free books are downloaded directly

        if (book.getPrice().equals("0")) {
            // Only the exact price string "0" counts as free; for example, "0.00" goes through the
            // access lookup instead.
            downloadBook();
        }
        // if the book costs, then check if the user has access to download it or not
        else {
            // The listener reads the child keyed by the current user's uid under that Access node.
            contentsRef.child(userId).child("Access").b(new ValueEventListener() {
                @SuppressLint("NewApi")
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        FirebaseUser currentUser = auth.getCurrentUser();
                        Objects.requireNonNull(currentUser);
                        // A missing user or a missing Access entry throws into the catch. That
                        // catch reveals the content layout, overlay and buy image with their entry
                        // animations instead of downloading.
                        Object access = dataSnapshot.a(currentUser.getUid()).getValue();
                        Objects.requireNonNull(access);
                        accessResult = access.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("your app", e.toString());

                        contentLayout.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1f);
                        contentLayout.startAnimation(fromSmallAnimation);
                        overlayLayout.setAlpha(1f);
                        overlayLayout.startAnimation(fromNorthAnimation);
                        buyImageView.setVisibility(View.VISIBLE);
                        buyImageView.startAnimation(imageAnimation);
                    }
                    try {
                        // A null accessResult throws and is only logged; any value other than
                        // "allow" shows a "Failed" toast.
                        if (accessResult.equals("allow")) {
                            downloadBook();
                        } else Toast.makeText(ASOLDetailFragmentActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results with request code 9999 and a non-null intent are handled; everything else
        // is ignored.
        if (requestCode == 9999) {
            if (intent != null) {
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK, writes "allow" at ASOL Contents/<bookId>/Access/<uid>, the
                    // same path checkAccessAndDownload reads, and restarts the permission and
                    // download chain once the write completes.
                    contentsRef.child(bookId).child("Access")
                            .child(auth.getCurrentUser().getUid()).setValue("allow")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> dataSnapshot) {
                                    Toast.makeText(context,
                                            "Your file will start downloading automatically," +
                                                    " Click download if not .", Toast.LENGTH_LONG).show();

                                    // after a successful payment,
                                    // download task will be called up
                                    requestStoragePermissionAndDownload();
                                }
                            }).f(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception databaseError) {
                            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(context, "Payment failed", Toast.LENGTH_SHORT).show();
                } else if (resultCode == 1) {
                    Toast.makeText(context, "Payment was cancelled by user", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reads FirebaseAuth, so it must run after auth is assigned in onCreate.
     */
    private void InitializeMyAccount() {

        FirebaseUser kildUser = auth.getCurrentUser();
        // only signed-in users have an id
        if (kildUser != null) {
            userId = kildUser.getUid();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. A non-null bookListener means both
        // listeners were attached, since they are set together in the same block.
        unregisterReceiver(downloadCompleteReceiver);
        if (bookListener != null) {
            contentsRef.child(bookId).removeEventListener(detailLoadListener);
            contentsRef.child(bookId).removeEventListener(bookListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_REQUEST_CODE) {
            // An empty grantResults, as on an interrupted request, is treated the same as a
            // denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission Granted", "onRequestPermissionsResult: granted ");
                // Permission is granted. Continue the action or workflow
                // in your app.
                checkAccessAndDownload(bookId);
            } else {
                // Explain to the user that the feature is unavailable because
                // the features requires a permission that the user has denied.
                Toast.makeText(this, "Your need storage permission to download", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * DownloadManager broadcasts completion for every download. The -1 default and the id
     * comparison keep other downloads from closing this screen, and progressDialog is always set
     * whenever downloadId comes from an enqueue.
     */
    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {

                // download complete, dismiss the progress dialog
                progressDialog.dismiss();

                // Pressing Close finishes the activity, so the user leaves the detail screen after
                // a completed download.
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("File Downloaded")
                        .setContentText("Download Completed Please Check Download Files in the App or your File Manager")
                        .setConfirmText("Close")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                }).show();

            }

        }
    };

}
