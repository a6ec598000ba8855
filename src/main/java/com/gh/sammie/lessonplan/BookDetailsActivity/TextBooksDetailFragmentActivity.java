/*
 * Fills in the hooks of PaidBookDetail for text books. The constructor passes up the node name
 * "TextBooks" and the intent extra "BookId". bindViews caches the detail views and the helper
 * objects. Each remaining hook builds a fresh listener object that holds this activity. The public
 * fields and the public final methods give other classes access to this activity's views and to
 * the inherited permission, payment, message and SKU steps.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.ExitToMainClickListener;
import app.bookdetail.callbacks.TextBooksClickListener;
import app.bookdetail.callbacks.TextBooksDownloadHistoryListener;
import app.bookdetail.callbacks.TextBooksDetailLoadListener;
import app.bookdetail.callbacks.TextBooksDismissListener;
import app.bookdetail.callbacks.TextBooksDownloadHistoryFailureListener;
import app.bookdetail.callbacks.TextBooksFailureListener;
import app.bookdetail.callbacks.TextBooksPurchaseHistoryListener;
import app.bookdetail.callbacks.TextBooksPaymentDialogListener;
import app.bookdetail.callbacks.TextBooksPurchaseListener;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of a text book (node "TextBooks", extra "BookId"). A signed-in user downloads it when
 * it is free, paid on this device, or granted under Access/<uid>; otherwise the buy panel offers
 * Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class TextBooksDetailFragmentActivity extends PaidBookDetail {

    public TextView bookDescriptionView, bookPriceView, bookSizeView, bookNameView;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView bookImageView;
    /**
     * Set to this activity in bindViews, so it stays null until bindViews has run.
     */
    public Context context;
    public ActivityHelper appHelper;
    /**
     * Starts empty, and purchaseKey() returns it to PaidBookDetail as it stands; nothing in this
     * class assigns it later.
     */
    public String purchasePrefKey = "";

    public TextBooksDetailFragmentActivity() {
        // The node name and the extra name go to PaidBookDetail, which uses them to find the book.
        super("TextBooks", "BookId");
    }

    @Override
    void bindViews() {
        context = this;
        appHelper = new ActivityHelper(this);
        bookSizeView = findViewById(R.id.book_size);
        bookDescriptionView = findViewById(R.id.book_description);
        bookPriceView = findViewById(R.id.book_Price);
        bookNameView = findViewById(R.id.book_name);
        bookImageView = findViewById(R.id.img_book);
        // styledToolbar is inherited; its result is kept so other code can reach the collapsing
        // toolbar.
        collapsingToolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        return purchasePrefKey;
    }

    @Override
    View.OnClickListener downloadListener() {
        // Every hook returns a new listener on each call, so two calls never share a listener
        // instance.
        return new TextBooksClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new ExitToMainClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new TextBooksDismissListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new TextBooksDetailLoadListener(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new TextBooksDownloadHistoryListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new TextBooksDownloadHistoryFailureListener(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new TextBooksPurchaseHistoryListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new TextBooksFailureListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // The second argument, 0, is passed unchanged to the dialog listener.
        return new TextBooksPaymentDialogListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        return new TextBooksPurchaseListener(this);
    }

    /**
     * These are thin public wrappers, and each only forwards to the inherited method it names.
     */
    public final void checkStoragePermissionAndDownload() {
        checkStoragePermission();
    }

    public final void startRavePayment() {
        startPayment();
    }

    public final void showMessageDialog(String title, String message) {
        showPurchaseMessage(title, message);
    }

    /**
     * Static, so a caller that holds only the activity reference can start the SKU query; the
     * instance is forwarded to the inherited querySkuDetails.
     */
    public static void queryProductDetails(TextBooksDetailFragmentActivity detail) {
        querySkuDetails(detail);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // Delegates to the private check below, which passes the signed data and the signature to
        // the inherited verifyPurchase.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
