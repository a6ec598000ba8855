/*
 * Plugs the JHS term 2 node into the shared paid-book flow in PaidBookDetail. The constructor
 * fixes the database node and the intent extra. bindViews fills the public views, context and
 * preferences helper that the callbacks read. Each factory method gives the base class a new term
 * 2 callback whenever the base asks for one. The base onCreate calls bindViews before it sets up
 * billing or any listener, so these fields are in place before the first callback can run.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.HighSchoolTerm2BookLoadListener;
import app.bookdetail.callbacks.HighSchoolTerm2ClickListener;
import app.bookdetail.callbacks.HighSchoolTerm2CompleteListener;
import app.bookdetail.callbacks.HighSchoolTerm2DismissListener;
import app.bookdetail.callbacks.HighSchoolTerm2ErrorListener;
import app.bookdetail.callbacks.HighSchoolTerm2FailureListener;
import app.bookdetail.callbacks.HighSchoolTerm2GoHomeListener;
import app.bookdetail.callbacks.HighSchoolTerm2HistoryListener;
import app.bookdetail.callbacks.HighSchoolTerm2PaymentDialogListener;
import app.bookdetail.callbacks.HighSchoolTerm2PurchaseListener;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of a JHS term 2 book (node "HighSchoolTerm2Book", extra "BookId"). A signed-in user
 * downloads it when it is free, paid on this device, or granted under Access/<uid>; otherwise the
 * buy panel offers Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class HighSchoolTerm2BookDetail extends PaidBookDetail {

    public TextView bookDescriptionView, bookPriceView, bookSizeView, bookNameView;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView bookImageView;
    public Context activityContext;
    public ActivityHelper preferences;
    public String purchasePrefKey = "";

    /**
     * The base class reads the book id from the intent extra named here and loads that book from
     * the node named here.
     */
    public HighSchoolTerm2BookDetail() {
        super("HighSchoolTerm2Book", "BookId");
    }

    @Override
    void bindViews() {
        // This runs from the base onCreate after setContentView, so every findViewById below can
        // resolve against the shared detail layout.
        activityContext = this;
        preferences = new ActivityHelper(this);
        bookSizeView = findViewById(R.id.book_size);
        bookDescriptionView = findViewById(R.id.book_description);
        bookPriceView = findViewById(R.id.book_Price);
        bookNameView = findViewById(R.id.book_name);
        bookImageView = findViewById(R.id.img_book);
        // styledToolbar looks up the collapsing toolbar and applies the expanded and collapsed
        // title styles, so it relies on the layout already being set.
        collapsingToolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        // Returned as it stands on every call, so the base reads and writes the paid flag under
        // whatever value purchasePrefKey holds at that moment.
        return purchasePrefKey;
    }

    @Override
    View.OnClickListener downloadListener() {
        // Every call builds a new instance: the base calls this once for the floating button and
        // once more, through buttonListener, for the download button.
        return new HighSchoolTerm2ClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new HighSchoolTerm2GoHomeListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new HighSchoolTerm2DismissListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new HighSchoolTerm2BookLoadListener(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new HighSchoolTerm2HistoryListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new HighSchoolTerm2ErrorListener(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new HighSchoolTerm2CompleteListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new HighSchoolTerm2FailureListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // The base's two-item payment dialog passes the index of the chosen option to this
        // listener.
        return new HighSchoolTerm2PaymentDialogListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        return new HighSchoolTerm2PurchaseListener(this);
    }

    public final void requestStoragePermission() {
        // The base check calls checkAccessAndDownload straight away when write permission is
        // already held, or below API 23. Otherwise it asks for permission and continues in
        // onRequestPermissionsResult.
        checkStoragePermission();
    }

    public final void showResponseDialog(String title, String message) {
        // This shows a success-style dialog, or a short toast instead if the activity is
        // finishing.
        showPurchaseMessage(title, message);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // The base processPurchases calls this for each matching purchase, before any
        // acknowledgement is sent or access is granted; false stops that run.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
