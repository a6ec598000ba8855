/*
 * Runs a standalone detail screen for the JHS term 3 node that repeats the shared layout but has
 * no billing. onCreate wires Firebase, the download-complete receiver, the animations and the buy
 * panel. It then attaches a live listener on the book named by the BookId extra. The download
 * controls lead to startDownload, which asks for storage permission and then calls
 * checkAccessAndDownload. That method either calls downloadBook or reveals the buy panel through
 * showContent. downloadBook queues the file with DownloadManager, shows a progress dialog and
 * writes a history entry; the receiver closes the dialog once downloadId completes.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.Manifest;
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bookdetail.callbacks.HighSchoolTerm3ActionClickListener;
import app.bookdetail.callbacks.HighSchoolTerm3BookLoader;
import app.bookdetail.callbacks.HighSchoolTerm3DismissListener;
import app.bookdetail.callbacks.HighSchoolTerm3FailureListener;
import app.bookdetail.callbacks.HighSchoolTerm3GoHomeListener;
import app.bookdetail.callbacks.HighSchoolTerm3HistoryListener;
import app.bookdetail.callbacks.ValueMapHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.Activities.RecordMapFactory;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.ServerValue;

import java.io.File;
import java.util.HashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import storage.StorageChecker;

import utils.AppUtils;

/**
 * Detail screen of a JHS term 3 book (node "HighSchoolTerm3Book", extra "BookId"). It has no payment
 * of its own: a signed-in user downloads the book when it is free or granted under Access/<uid>;
 * otherwise the buy panel shows.
 */
public class HighSchoolTerm3BookDetail extends AppCompatActivity {

    /**
     * Stays null until the book listener delivers the book; checkAccessAndDownload does nothing
     * while it is null.
     */
    public Books book;
    public TextView nameView;
    public TextView descriptionView;
    public TextView priceView;
    public ImageView bookImage;
    public CollapsingToolbarLayout collapsingToolbar;
    public FloatingActionButton downloadFab;
    /**
     * Kept across calls: with no SD card reported, downloadBook reuses the last directory it set,
     * and returns only if none was ever set.
     */
    public File downloadDir = null;
    public File downloadFile = null;
    /**
     * The id DownloadManager returned for the last queued file; the receiver ignores completion
     * broadcasts that carry any other id.
     */
    public long downloadId;
    public FirebaseAuth auth;
    public FirebaseDatabase database;
    public DatabaseReference booksRef;
    public DatabaseReference historyRef;
    public String bookId = "";
    /** The book listener: added in onCreate, removed in onDestroy. */
    public ValueEventListener bookLoadListener;
    /**
     * Empty unless a user is signed in when onCreate runs. While empty, the download controls get
     * no listener and a sign-in dialog shows instead.
     */
    public String userId = "";
    /**
     * Created only when a download is queued, and dismissed by the receiver when that download
     * completes.
     */
    public SweetAlertDialog progressDialog;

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

    /**
     * Used for the storage prompt in startDownload; onRequestPermissionsResult continues only for
     * this same code.
     */
    private static final int WRITE_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag needs API 23; below that only the white bar colour is set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        booksRef = database.getReference("HighSchoolTerm3Book");
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            // historyRef and userId are set only for a signed-in user and stay unset otherwise.
            historyRef = database.getReference("History").child(currentUser.getUid());
            userId = currentUser.getUid();
        }
        // keepSynced keeps the whole book node synced locally, so reads of the book and of its
        // Access children can be answered from the local copy.
        booksRef.keepSynced(true);

        // This is paired with the unregister in onDestroy; both must stay, or the receiver
        // outlives the activity.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        fromSmallAnimation = AnimationUtils.loadAnimation(this, R.anim.fromsmall);
        fromNorthAnimation = AnimationUtils.loadAnimation(this, R.anim.fromnoth);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.froomimage);
        buyAnimation = AnimationUtils.loadAnimation(this, R.anim.togo);
        overlayLayout = findViewById(R.id.over_layout);
        // The overlay and content start fully transparent and the buy image starts hidden; only
        // showContent reveals them, after an access check fails.
        overlayLayout.setAlpha(0f);
        contentLayout = findViewById(R.id.myKonteen);
        buyButton = findViewById(R.id.btn_buy);
        downloadButton = findViewById(R.id.btn_download);
        buyImageView = findViewById(R.id.img_buy);

        // As on the ASOL screen, the buy button hides the panel and checks access again.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.startAnimation(buyAnimation);
                overlayLayout.startAnimation(buyAnimation);
                overlayLayout.setAlpha(1f);
                buyImageView.startAnimation(buyAnimation);
                buyImageView.setVisibility(View.GONE);
                // The exit animations start first, then fadeOut brings both layouts to alpha 0
                // over one second. The panel is therefore invisible before startDownload runs the
                // permission and access checks again.
                fadeOut(contentLayout);
                fadeOut(overlayLayout);
                startDownload();
            }
        });
        contentLayout.setAlpha(0f);
        buyImageView.setVisibility(View.GONE);

        descriptionView = findViewById(R.id.book_description);
        priceView = findViewById(R.id.book_Price);
        nameView = findViewById(R.id.book_name);
        bookImage = findViewById(R.id.img_book);
        collapsingToolbar = findViewById(R.id.collapsing);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppbar);

        downloadFab = findViewById(R.id.menu_download);
        downloadFab.setAnimation(AnimationUtils.loadAnimation(this, R.anim.milkshake));

        // Download controls only for a signed-in user; Access is kept per user.
        if (!userId.isEmpty()) {
            // Each control gets its own listener instance, built around this activity.
            downloadFab.setOnClickListener(new HighSchoolTerm3ActionClickListener(this));
            downloadButton.setOnClickListener(new HighSchoolTerm3ActionClickListener(this));
        } else {
            // Without a signed-in user the screen stays open and this dialog offers two choices:
            // the go-home callback on OK and the dismiss callback on cancel.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Account info not found please Sign Up or login");
            dialog.setMessage("Some app functions will not work unless you Click on Ok and continue");
            dialog.setPositiveButton(android.R.string.ok, new HighSchoolTerm3GoHomeListener(this));
            dialog.setNegativeButton(android.R.string.cancel, new HighSchoolTerm3DismissListener(this));
            dialog.show();
        }

        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("BookId");
        }
        // finish does not stop the rest of onCreate, so the next condition also guards against a
        // null id before the listener is attached.
        if (bookId == null) {
            finish();
        }
        // The book listener is attached only if a network is available at creation. Offline, book
        // stays null and every access check returns early.
        if (bookId != null && AppUtils.isNetworkAvailable(getBaseContext())) {
            bookLoadListener = booksRef.child(bookId).addValueEventListener(new HighSchoolTerm3BookLoader(this));
        }
    }

    /**
     * The download controls' action: storage permission, then the access check, then the
     * download.
     */
    public final void startDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_REQUEST_CODE);
            } else {
                checkAccessAndDownload(bookId);
            }
        } else {
            checkAccessAndDownload(bookId);
        }
    }

    /** Free only when the price is "0"; otherwise Access/<uid> must be "allow". */
    public final void checkAccessAndDownload(String id) {
        if (book == null) return; // the book has not loaded yet
        // The price is compared as text, so only exactly "0" counts as free. A price of "0.00" or
        // "00" goes on to the Access check.
        if (book.getPrice().equals("0")) {
            downloadBook();
        } else {
            booksRef.child(id).child("Access").b(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Only a value whose text is exactly "allow" starts the download. A null
                    // value, or any other value such as "deny", logs the id and reveals the buy
                    // panel.
                    Object access = dataSnapshot.a(auth.getCurrentUser().getUid()).getValue();
                    if (access != null && access.toString().equals("allow")) {
                        downloadBook();
                    } else {
                        Log.e("your app", "No access to " + id);
                        showContent();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    public final void downloadBook() {
        // The file is named after the book. For example, a book named "Week 1 Notes" is saved as
        // "Week 1 Notes.pdf" in Download/Lesson Plans under external storage.
        String fileName = book.getName() + ".pdf";
        if (new StorageChecker(1).isSdCardPresent()) {
            downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/Lesson Plans");
        } else {
            Toast.makeText(context, "Oops !!! There is no SD Card", Toast.LENGTH_SHORT).show();
            // With no SD card reported, the toast shows and the method goes on only if an earlier
            // call already set downloadDir.
            if (downloadDir == null) {
                return;
            }
        }
        if (!downloadDir.exists()) {
            // mkdirs creates every missing folder along the Download/Lesson Plans path.
            downloadDir.mkdirs();
            Log.d("Download Directory", "Directory Created");
        }
        downloadFile = new File(downloadDir, fileName);
        // If a file with the same name already exists, the method shows a warning and stops:
        // nothing is queued and no history entry is written.
        if (downloadFile.exists()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("File already Exist!")
                    .setContentText("Please the file you are tyring to download is already on your device.\n" +
                            "Please check downloaded files")
                    .show();
        } else {
            // The URL is trimmed before parsing, so spaces stored around it are dropped. The
            // request notifies the user on completion and may use metered and roaming networks.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(book.getUrl().trim()))
                    .setTitle(fileName)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(downloadFile))
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // If the service is unavailable, no id is stored and no progress dialog shows, but the
            // history entry below is still written.
            if (downloadManager != null) {
                downloadId = downloadManager.enqueue(request);
                progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                progressDialog.setTitleText("Downloading");
                progressDialog.setContentText("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            // The history entry holds an empty status, the book's description, its price, its name
            // under "id", a server-side timestamp and a fixed action text. ValueMapHelper adds the
            // "email" field for the current user.
            HashMap<String, Object> hashMap = RecordMapFactory.create("status", "");
            hashMap.put("desc", book.getDescription());
            hashMap.put("price", book.getPrice());
            hashMap.put("id", book.getName());
            hashMap.put("timeStamp", ServerValue.TIMESTAMP);
            hashMap.put("actionPerformed", "you downloaded this file");
            ValueMapHelper.putValue(auth.getCurrentUser(), hashMap, "email");
            // Each entry goes under a new 10-character random key beneath History/<uid>, so every
            // download adds an entry instead of replacing one.
            historyRef.child(AppUtils.randomString(10)).setValue(hashMap)
                    .addOnCompleteListener(new HighSchoolTerm3HistoryListener(this))
                    .f(new HighSchoolTerm3FailureListener(this));
        }
    }

    private void showContent() {
        // This undoes the hidden start state from onCreate: content and overlay go to full alpha
        // with their entry animations, and the buy image becomes visible.
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(1f);
        contentLayout.startAnimation(fromSmallAnimation);
        overlayLayout.setAlpha(1f);
        overlayLayout.startAnimation(fromNorthAnimation);
        buyImageView.setVisibility(View.VISIBLE);
        buyImageView.startAnimation(imageAnimation);
    }

    private void fadeOut(View v) {
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(v);
        // The fade changes only alpha over one second; visibility stays as it was, so the view
        // becomes transparent, not gone.
        animation.setDuration(1000L);
        animation.alpha(0f);
        animation.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadCompleteReceiver);
        // bookLoadListener is null when no network was available in onCreate, so the listener
        // removal is skipped in that case.
        if (bookLoadListener != null) booksRef.child(bookId).removeEventListener(bookLoadListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_REQUEST_CODE) {
            // If permission is granted, the access check runs; if it is refused or the result
            // array is empty, a toast is all that happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission Granted", "onRequestPermissionsResult: granted ");
                checkAccessAndDownload(bookId);
            } else {
                Toast.makeText(this, "Your need storage permission to download", Toast.LENGTH_LONG).show();
            }
        }
    }

    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no id yields -1, which never matches a stored download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the completion that matches the id this screen queued dismisses the progress
            // dialog; all other broadcasts are ignored.
            if (downloadId == id) {
                progressDialog.dismiss();
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("File Downloaded")
                        .setContentText("Download Completed Please Check Download Files in the App or your File Manager")
                        .setConfirmText("Close")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Closing the completion dialog also finishes the activity.
                                finish();
                            }
                        }).show();
            }
        }
    };
}
