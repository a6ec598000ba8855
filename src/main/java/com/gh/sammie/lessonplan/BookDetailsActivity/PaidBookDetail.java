/*
 * Runs the flow shared by the paid detail screens. Subclasses pass the node and extra names, bind
 * their own views, and build every callback on request. This class owns the Firebase references,
 * the billing client, downloads and access checks. onCreate binds views, connects billing and
 * replays existing purchases, wires the buy panel and download controls, then attaches the book
 * listener. Downloads go through checkStoragePermission, then checkAccessAndDownload, then
 * startDownload. The payment paths are querySkuDetails with b and processPurchases for Play, and
 * startPayment with onActivityResult for Rave; a successful payment ends in grantAccess.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.Manifest;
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bookdetail.callbacks.ValueMapHelper;

import c2.g_2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RaveUiManager;
import com.gh.sammie.lessonplan.Activities.RecordMapFactory;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import security.PurchaseVerifier;

import storage.StorageChecker;

import utils.AppUtils;

/**
 * What the paid detail screens share (Basic School terms 1 and 2, JHS terms 1 and 2, bulk, exam and
 * text books): the book comes from the screen's node under the key in the screen's extra. A signed-in
 * user downloads it when it is free, paid on this device, or granted under Access/<uid>; otherwise the
 * buy panel offers Google Play or MoMo (Rave). Each screen keeps the views, context, helper and paid-flag
 * key under the names its callbacks use, hands over those callbacks, and holds its own Play key.
 */
public abstract class PaidBookDetail extends AppCompatActivity implements g_2 {

    /**
     * Set once by the subclass constructor. node is the database root holding the book, and extra
     * is the intent key that holds its id.
     */
    private final String node;
    private final String extra;

    public FirebaseDatabase database;
    public DatabaseReference notesRef;
    public DatabaseReference historyRef;
    public FirebaseAuth auth;
    public Books book;
    /**
     * Replaced in onCreate by the intent extra, which may be null; if it is null, the activity
     * finishes.
     */
    public String bookId = "";
    /** The book listener: added in onCreate, removed in onDestroy. */
    public ValueEventListener bookLoadListener;
    public String userId = "";
    public Animation fromNothAnimation, fromSmallAnimation, roomImageAnimation, toGoAnimation;
    public LinearLayout contentLayout, overlayLayout;
    public ImageView buyImageView;
    public File downloadDir = null, downloadFile = null;
    public Button buyButton, downloadButton;
    public FloatingActionButton downloadFab;
    public SweetAlertDialog progressDialog;
    public long downloadId;
    /**
     * Created in onCreate with this activity in both the context slot and the listener slot.
     */
    public com.android.billingclient.api.a_2 billingClient;
    /**
     * Filled by querySkuDetails from the book name; processPurchases acts only on purchases whose
     * c() equals it.
     */
    public String productId = "";

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the download this screen queued matches; completions with other ids are
            // ignored.
            if (downloadId == id) {
                progressDialog.dismiss();
                // While the activity is finishing, a toast replaces the completion dialog.
                if (!isFinishing()) {
                    SweetAlertDialog pd = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    pd.setTitleText("File Downloaded");
                    pd.setContentText("Download Completed Please Check Download Files in the App or your File Manager");
                    pd.setConfirmText("Close");
                    pd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
                    pd.show();
                } else {
                    Toast.makeText(PaidBookDetail.this, "Download Completed Please Check Download Files in the App or your File Manager", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Package-private, so only screens in this package can choose the node and extra.
     */
    PaidBookDetail(String node, String extra) {
        this.node = node;
        this.extra = extra;
    }

    // Sets the screen's own fields: its context and helper, then its book views.
    abstract void bindViews();

    // The key of this device's paid flag for the book (the screen's loader sets it).
    abstract String purchaseKey();

    // Whether Play signed this purchase, checked with the key the screen holds.
    abstract boolean signatureValid(String signedData, String signature);

    // The screen's own callbacks (app/bookdetail/callbacks), made where each is handed on.
    abstract View.OnClickListener downloadListener();

    View.OnClickListener buttonListener() {
        // The download button gets its own instance from downloadListener, separate from the one
        // the floating button gets.
        return downloadListener();
    }

    abstract DialogInterface.OnClickListener goHomeListener();

    abstract DialogInterface.OnClickListener dismissListener();

    abstract ValueEventListener bookListener();

    abstract OnCompleteListener<Void> downloadHistoryListener();

    abstract OnFailureListener downloadHistoryFailure();

    abstract OnCompleteListener<Void> purchaseHistoryListener();

    abstract OnFailureListener purchaseHistoryFailure();

    abstract DialogInterface.OnClickListener paymentListener();

    abstract SkuDetailsResponseListener skuListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // This must come first: subclasses set their context, helper and views here, and the
        // billing setup callback below may already call purchaseKey.
        bindViews();

        billingClient = new BillingClientImpl(null, this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a result code of 0 continues; any other setup result leaves the paid flag
                // as it was.
                if (billingResult.a == 0) {
                    List<Purchase> purchases = billingClient.d("inapp").a;
                    if (purchases != null && purchases.size() > 0) {
                        // If the list has purchases they are processed; an empty or null list sets
                        // this device's paid flag to false. For example, a flag that was true
                        // becomes false, and checkAccessAndDownload then depends on Access/<uid>.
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
        notesRef = database.getReference(node);
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            // historyRef and userId are set only for a signed-in user.
            historyRef = database.getReference("History").child(user.getUid());
            userId = user.getUid();
        }
        // The whole node is kept synced locally, so later reads of books and their Access children
        // can be served from the local copy.
        notesRef.keepSynced(true);

        // This is paired with the unregister in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        fromSmallAnimation = AnimationUtils.loadAnimation(this, R.anim.fromsmall);
        fromNothAnimation = AnimationUtils.loadAnimation(this, R.anim.fromnoth);
        roomImageAnimation = AnimationUtils.loadAnimation(this, R.anim.froomimage);
        toGoAnimation = AnimationUtils.loadAnimation(this, R.anim.togo);

        overlayLayout = findViewById(R.id.over_layout);
        overlayLayout.setAlpha(0);
        contentLayout = findViewById(R.id.myKonteen);
        buyButton = findViewById(R.id.btn_buy);
        downloadButton = findViewById(R.id.btn_download);
        buyImageView = findViewById(R.id.img_buy);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.startAnimation(toGoAnimation);
                overlayLayout.startAnimation(toGoAnimation);
                overlayLayout.setAlpha(1);
                buyImageView.startAnimation(toGoAnimation);
                buyImageView.setVisibility(View.GONE);
                // The panel fades to alpha 0 over one second while the payment choice dialog
                // opens.
                fadeOut(contentLayout);
                fadeOut(overlayLayout);
                showPaymentOptionDialog();
            }
        });
        // Content and buy image stay hidden until showContent runs after a failed access check.
        contentLayout.setAlpha(0);
        buyImageView.setVisibility(View.GONE);

        downloadFab = findViewById(R.id.menu_download);
        downloadFab.setAnimation(AnimationUtils.loadAnimation(this, R.anim.milkshake));
        // Download controls only for a signed-in user; Access is kept per user.
        if (!userId.isEmpty()) {
            downloadFab.setOnClickListener(downloadListener());
            downloadButton.setOnClickListener(buttonListener());
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Account info not found please Sign Up or login");
            alertDialogBuilder.setMessage("Some app functions will not work unless you Click on Ok and continue");
            // The dialog buttons come from the subclass: go-home on OK and dismiss on cancel.
            alertDialogBuilder.setPositiveButton(android.R.string.ok, goHomeListener());
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, dismissListener());
            alertDialogBuilder.show();
        }

        if (getIntent() != null) {
            bookId = getIntent().getStringExtra(extra);
        }
        // finish does not stop the rest of onCreate, so the next check also guards against a null
        // id.
        if (bookId == null) {
            finish();
        }
        // Offline at creation, no listener is attached: book stays null and checkAccessAndDownload
        // returns early.
        if (bookId != null && AppUtils.isNetworkAvailable(getBaseContext())) {
            bookLoadListener = notesRef.child(bookId).addValueEventListener(bookListener());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        // The removal is skipped when no listener was attached.
        if (bookLoadListener != null) notesRef.child(bookId).removeEventListener(bookLoadListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This must stay equal to the request code in checkStoragePermission; results with other
        // codes are ignored here.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission Granted", "onRequestPermissionsResult: granted ");
                checkAccessAndDownload(bookId);
            } else {
                Toast.makeText(this, "Your need storage permission to download", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void checkStoragePermission(PaidBookDetail detail) {
        // A static entry point for code that holds a PaidBookDetail reference.
        detail.checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // Below API 23 the code goes straight to the access check. From API 23 it either asks for
        // permission and continues in onRequestPermissionsResult, or goes on at once if permission
        // is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                checkAccessAndDownload(bookId);
            }
        } else {
            checkAccessAndDownload(bookId);
        }
    }

    public final void startDownload() {
        // Within this class, only checkAccessAndDownload calls this, and that method returns early
        // while book is null, so book is set here.
        String title = book.getName() + ".pdf";
        if (new StorageChecker(1).isSdCardPresent()) {
            downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/Lesson Plans");
        } else {
            Toast.makeText(this, "Oops !!! There is no SD Card", Toast.LENGTH_SHORT).show();
            // With no SD card reported, the method goes on only if an earlier call already set
            // downloadDir.
            if (downloadDir == null) {
                return;
            }
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
            Log.d("Download Directory", "Directory Created");
        }
        downloadFile = new File(downloadDir, title);
        // If a file with the same name already exists, a warning shows and nothing is queued or
        // recorded.
        if (downloadFile.exists()) {
            showErrorDialog("File already Exist!", "Please the file you are tyring to download is already on your device.\nPlease check downloaded files");
        } else {
            // The stored URL is trimmed before parsing. The request allows metered and roaming
            // networks and notifies the user on completion.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(book.getUrl().trim()))
                    .setTitle(title)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(downloadFile))
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // downloadReceiver matches this stored id to know when this download completes.
                downloadId = downloadManager.enqueue(request);
                if (!isFinishing()) {
                    progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    progressDialog.setTitleText("Downloading");
                    progressDialog.setContentText("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    Toast.makeText(this, "Downloading Please wait...", Toast.LENGTH_SHORT).show();
                }
            }

            // This entry has the same shape as the one grantAccess writes, except that its status
            // is empty and its action text reads as a download.
            HashMap<String, Object> history = RecordMapFactory.create("status", "");
            history.put("desc", book.getDescription());
            history.put("price", book.getPrice());
            history.put("id", book.getName());
            history.put("timeStamp", ServerValue.TIMESTAMP);
            history.put("actionPerformed", "you downloaded this file");
            ValueMapHelper.putValue(auth.getCurrentUser(), history, "email");
            // Stored under a new 10-character random key in History/<uid>, so each download adds a
            // separate entry.
            historyRef.child(AppUtils.randomString(10)).setValue(history)
                    .addOnCompleteListener(downloadHistoryListener())
                    .f(downloadHistoryFailure());
        }
    }

    /**
     * Free only when the price is "0"; otherwise this device's paid flag for the book, or
     * Access/<uid> equal to "allow". Anything else shows the buy panel.
     */
    public final void checkAccessAndDownload(String id) {
        if (book == null) return; // the book has not loaded yet
        // The price is compared as text, so "0" is free but "0.00" is not. The local paid flag is
        // checked next, and Access is read only after that.
        if (book.getPrice().equals("0")) {
            startDownload();
        } else if (getPurchaseValueFromPref()) {
            startDownload();
        } else {
            notesRef.child(id).child("Access").b(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Only a value whose text is exactly "allow" starts the download. A null
                    // value, or any other value, reveals the buy panel.
                    Object access = dataSnapshot.a(auth.getCurrentUser().getUid()).getValue();
                    if (access != null && access.toString().equals("allow")) {
                        startDownload();
                    } else {
                        Log.e("SammieDev", "No access please purchase");
                        showContent(PaidBookDetail.this);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    // Starts Flutterwave's payment (MoMo, cards ...) for the book's price.
    public final void startPayment() {
        // The payment form is built once the read of Users/<uid> returns, and it needs a signed-in
        // user.
        DatabaseReference userRef = database.getReference().child("Users").child(auth.getCurrentUser().getUid());
        userRef.b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String userEmail = auth.getCurrentUser().R();
                new RaveUiManager(PaidBookDetail.this)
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
                        .onStagingEnv(false)
                        .shouldDisplayFee(false)
                        .showStagingLabel(true)
                        .isPreAuth(true)
                        .initialize();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled here only for request code 4199 with data attached; every other
        // result goes to the superclass.
        if (requestCode == 4199 && data != null) {
            String message = data.getStringExtra("response");
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                // The local paid flag is set before the Access write, so a later access check
                // passes even if that write has not finished yet.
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

    public static void showContent(PaidBookDetail detail) {
        // Reveals the buy panel: content and overlay go to full alpha with their entry animations,
        // and the buy image shows.
        detail.contentLayout.setVisibility(View.VISIBLE);
        detail.contentLayout.setAlpha(1);
        detail.contentLayout.startAnimation(detail.fromSmallAnimation);
        detail.overlayLayout.setAlpha(1);
        detail.overlayLayout.startAnimation(detail.fromNothAnimation);
        detail.buyImageView.setVisibility(View.VISIBLE);
        detail.buyImageView.startAnimation(detail.roomImageAnimation);
    }

    // The collapsing toolbar, in the screen's title styles.
    final CollapsingToolbarLayout styledToolbar() {
        CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing);
        collapsing.setExpandedTitleTextAppearance(R.style.ExpandedAppbar);
        collapsing.setCollapsedTitleTextAppearance(R.style.CollapsedAppbar);
        return collapsing;
    }

    private void fadeOut(View v) {
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(v);
        // The fade changes only alpha over 1000 ms; visibility stays as it was.
        animation.setDuration(1000);
        animation.alpha(0);
        animation.start();
    }

    private void showPaymentOptionDialog() {
        // The dialog passes the index of the chosen item to the subclass's paymentListener: 0 for
        // the Google item, 1 for MoMo Pay.
        final CharSequence[] items = {"Google in App Purchase", "MoMo Pay"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select payment option");
        builder.setItems(items, paymentListener());
        builder.show();
    }

    public final void showErrorDialog(String title, String message) {
        // While the activity is finishing, a toast with the message replaces the dialog.
        if (!isFinishing()) {
            SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pd.setTitleText(title);
            pd.setContentText(message);
            pd.show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showPurchaseMessage(String title, String message) {
        if (!isFinishing()) {
            SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            pd.setTitleText(title);
            pd.setContentText(message);
            pd.show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Called only after a verified payment: Rave's success result or an accepted Play purchase.
    public final void grantAccess() {
        // Writes "allow" under Access/<uid> for this book. The Paid history entry is added from
        // the completion listener, which runs whatever the write's outcome; a failed write also
        // shows the error toast.
        notesRef.child(bookId).child("Access").child(auth.getCurrentUser().getUid()).setValue("allow")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        HashMap<String, Object> history = RecordMapFactory.create("status", "Paid");
                        history.put("desc", book.getDescription());
                        history.put("price", book.getPrice());
                        history.put("id", book.getName());
                        history.put("timeStamp", ServerValue.TIMESTAMP);
                        history.put("actionPerformed", "Item Purchased");
                        ValueMapHelper.putValue(auth.getCurrentUser(), history, "email");
                        historyRef.child(AppUtils.randomString(10)).setValue(history)
                                .addOnCompleteListener(purchaseHistoryListener())
                                .f(purchaseHistoryFailure());
                    }
                })
                .f(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(PaidBookDetail.this, "error" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean getPurchaseValueFromPref() {
        // Mode 0 opens the private preferences file; with no stored value under the key, the flag
        // reads as false.
        return getApplicationContext().getSharedPreferences("MyPref", 0).getBoolean(purchaseKey(), false);
    }

    public final void savePurchaseFlag(boolean flag) {
        // commit writes synchronously, so the flag is stored before the next access check reads
        // it.
        getApplicationContext().getSharedPreferences("MyPref", 0).edit().putBoolean(purchaseKey(), flag).commit();
    }

    // BILLING CLIENT FUNCTIONS

    public static void querySkuDetails(PaidBookDetail detail) {
        // Whitespace is removed, then the text is lower-cased. For example, "JHS Term 2 Science"
        // becomes "jhsterm2science".
        detail.productId = detail.book.getName().replaceAll("\\s", "").toLowerCase().trim();
        List<String> skuList = new ArrayList<>();
        skuList.add(detail.productId);
        c2.h_2 skuParams = new c2.h_2();
        skuParams.a = "inapp";
        skuParams.b = skuList;
        // The query goes out with this screen's skuListener, freshly built for this call.
        detail.billingClient.e(skuParams, detail.skuListener());
    }

    @Override
    public void b(BillingResult billingResult, List<Purchase> list) {
        // Each result code takes one branch. Code 0 with a list processes that list. Code 7
        // processes the list from billingClient.d("inapp") if it is not null. Code 1 shows the
        // cancellation toast and dialog. Any other code shows the error text.
        int responseCode = billingResult.a;
        if (responseCode == 0 && list != null) {
            processPurchases(list);
        } else if (responseCode == 7) {
            List<Purchase> items = billingClient.d("inapp").a;
            if (items != null) {
                processPurchases(items);
            }
        } else if (responseCode == 1) {
            Toast.makeText(getApplicationContext(), "Purchase Cancelled", Toast.LENGTH_LONG).show();
            showPurchaseMessage("Purchase Cancelled", "your Order was Cancelled Successfully ");
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }

    public void processPurchases(List<Purchase> purchasesList) {
        // Only purchases whose c() equals productId are handled. A failed signature check returns
        // from the whole method, so later purchases in the list are skipped.
        for (Purchase purchase : purchasesList) {
            if (productId.equals(purchase.c()) && purchase.a() == 1) {
                if (!signatureValid(purchase.a, purchase.b)) {
                    Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If d() is false, the value of b() goes into an acknowledge request, and access
                // waits for acknowledgeListener. Otherwise access is granted at once.
                if (!purchase.d()) {
                    // Acknowledge the purchase; access is granted in the acknowledge listener.
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        // A null value stops here with IllegalArgumentException, before any
                        // request is built.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    c2.a_2 acknowledgeParams = new c2.a_2();
                    acknowledgeParams.a = purchaseToken;
                    billingClient.a(acknowledgeParams, acknowledgeListener);
                } else {
                    grantAccess();
                    Toast.makeText(getApplicationContext(), "Item Purchased Successfully", Toast.LENGTH_SHORT).show();
                }
            } else if (productId.equals(purchase.c()) && purchase.a() == 2) {
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (productId.equals(purchase.c()) && purchase.a() == 0) {
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Result code 0 grants access; any other code shows the failure dialog. The local paid flag is
     * left unchanged here, and only the Rave success path sets it.
     */
    public c2.b_2 acknowledgeListener = new c2.b_2() {
        @Override
        public void a(BillingResult billingResult) {
            if (billingResult.a == 0) {
                grantAccess();
                Toast.makeText(getApplicationContext(), "Congrats Item Purchased your order is ready for download and will begin automatically", Toast.LENGTH_LONG).show();
            } else {
                showErrorDialog("Payment verification failed ", "An error occured you will be refunded by google automatically please check your email for more details");
            }
        }
    };

    // A key that cannot be read accepts no purchase.
    static boolean verifyPurchase(String base64Key, String signedData, String signature) {
        try {
            return PurchaseVerifier.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }
}
