/*
 * Serves the bulk book screen on top of PaidBookDetail. Besides the node and the extra it passes
 * up, the class keeps a userRef to the user's node, while the book's own reference lives in
 * notesRef. Each hook returns a new callback object from app.bookdetail.callbacks, and two hooks,
 * downloadListener and buttonListener, both get a BulkActionClickListener. Public fields and
 * wrappers let those callbacks reach views, helpers and inherited steps.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.BulkActionClickListener;
import app.bookdetail.callbacks.BulkBookDetailErrorListener;
import app.bookdetail.callbacks.BulkBookDetailExitListener;
import app.bookdetail.callbacks.BulkBookDetailHistoryListener;
import app.bookdetail.callbacks.BulkBookDialogClickListener;
import app.bookdetail.callbacks.BulkBookLoader;
import app.bookdetail.callbacks.BulkBookSkuListener;
import app.bookdetail.callbacks.BulkCompletionListener;
import app.bookdetail.callbacks.BulkDismissListener;
import app.bookdetail.callbacks.BulkFailureListener;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of a bulk-purchase book (node "BulkDatabase", extra "BookIdBookId"). A signed-in user
 * downloads it when it is free, paid on this device, or granted under Access/<uid>; otherwise the
 * buy panel offers Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class BulkBookDetail extends PaidBookDetail {

    // Users/<uid>, the node the payment dialog reads before Google Play; the book node stays in notesRef.
    public DatabaseReference userRef;
    /**
     * Public so the callback classes in the other package can read and set these views.
     */
    public TextView descriptionView, priceView, sizeView, nameView;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView bookImage;
    public Context context;
    /**
     * The ActivityHelper for this activity, created in bindViews.
     */
    public ActivityHelper prefsHelper;
    /**
     * Begins empty; purchaseKey() reports its current value.
     */
    public String prefKey = "";

    public BulkBookDetail() {
        // The extra name "BookIdBookId" must match the key the starting intent uses, or no book id
        // is found.
        super("BulkDatabase", "BookIdBookId");
    }

    @Override
    void bindViews() {
        // context simply points at this activity once bindViews runs.
        context = this;
        prefsHelper = new ActivityHelper(this);
        // Valid only after the content view is set; earlier, findViewById gives null.
        sizeView = findViewById(R.id.book_size);
        descriptionView = findViewById(R.id.book_description);
        priceView = findViewById(R.id.book_Price);
        nameView = findViewById(R.id.book_name);
        bookImage = findViewById(R.id.img_book);
        collapsingToolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        return prefKey;
    }

    @Override
    View.OnClickListener downloadListener() {
        // Each call builds a new click listener that holds this activity.
        return new BulkActionClickListener(this);
    }

    @Override
    View.OnClickListener buttonListener() {
        // A second hook answered with another new BulkActionClickListener, so the two hooks get
        // separate instances of one class.
        return new BulkActionClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new BulkBookDetailExitListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new BulkDismissListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new BulkBookLoader(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new BulkBookDetailHistoryListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new BulkBookDetailErrorListener(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new BulkCompletionListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new BulkFailureListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // The 0 is handed unchanged to the dialog listener's constructor.
        return new BulkBookDialogClickListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        return new BulkBookSkuListener(this);
    }

    /**
     * Calls the inherited startPayment() and nothing more, despite the method's name.
     */
    public final void fetchUserAndPay() {
        startPayment();
    }

    /**
     * Passes the title and message straight to showPurchaseMessage.
     */
    public final void showMessage(String title, String message) {
        showPurchaseMessage(title, message);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // Sends the check to the private helper that holds this class's key.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        // The key goes first, then the signed data, then the signature.
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
