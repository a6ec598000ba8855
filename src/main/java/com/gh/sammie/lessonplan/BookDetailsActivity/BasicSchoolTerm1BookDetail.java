/*
 * A thin subclass that gives PaidBookDetail its database node and intent extra name and binds this
 * screen's views. It answers each hook with a new listener object from app.bookdetail.callbacks
 * that is built on this activity. Those listeners are handed this activity, and the fields
 * declared here are public, so the fields form state that the screen shares with its callbacks.
 * The Play signature check is routed through verifyPurchase with the key held in this class.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.BasicSchoolTerm1ClickListener;
import app.bookdetail.callbacks.BasicSchoolTerm1DismissListener;
import app.bookdetail.callbacks.BasicSchoolTerm1PurchaseHistoryFailureListener;
import app.bookdetail.callbacks.BasicSchoolTerm1DownloadHistoryFailureListener;
import app.bookdetail.callbacks.BasicSchoolTerm1GoHomeListener;
import app.bookdetail.callbacks.BasicSchoolTerm1DownloadHistoryListener;
import app.bookdetail.callbacks.BasicSchoolTerm1PurchaseHistoryListener;
import app.bookdetail.callbacks.BasicSchoolTerm1PaymentDialogListener;
import app.bookdetail.callbacks.BasicSchoolTerm1PurchaseListener;
import app.bookdetail.callbacks.BasicSchoolTerm1ValueListener;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of a Basic School term 1 book (node "LessonNotesBasicTerm1Book", extra "BookId"). A
 * signed-in user downloads it when it is free, paid on this device, or granted under Access/<uid>;
 * otherwise the buy panel offers Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class BasicSchoolTerm1BookDetail extends PaidBookDetail {

    /**
     * Public so the callback classes, which live in another package, can reach these views.
     */
    public TextView descriptionView, priceView, sizeView, nameView;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView imageView;
    /**
     * Set to this activity in bindViews and kept as a plain Context.
     */
    public Context hostActivity;
    public ActivityHelper activityHelper;
    /**
     * Starts empty; purchaseKey() hands back whatever it holds at the moment of the call.
     */
    public String purchasePrefKey = "";

    public BasicSchoolTerm1BookDetail() {
        // Fixes the node read for this book and the intent extra that names it; both are passed
        // unchanged to PaidBookDetail.
        super("LessonNotesBasicTerm1Book", "BookId");
    }

    @Override
    void bindViews() {
        hostActivity = this;
        activityHelper = new ActivityHelper(this);
        // findViewById returns null before the layout is set, so bindViews must run after
        // setContentView.
        sizeView = findViewById(R.id.book_size);
        descriptionView = findViewById(R.id.book_description);
        priceView = findViewById(R.id.book_Price);
        nameView = findViewById(R.id.book_name);
        imageView = findViewById(R.id.img_book);
        // The inherited styledToolbar() result is kept so listeners can set the toolbar title
        // later.
        collapsingToolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        return purchasePrefKey;
    }

    @Override
    View.OnClickListener downloadListener() {
        // Each hook returns a new listener instance bound to this activity on every call.
        return new BasicSchoolTerm1ClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new BasicSchoolTerm1GoHomeListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new BasicSchoolTerm1DismissListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new BasicSchoolTerm1ValueListener(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new BasicSchoolTerm1DownloadHistoryListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new BasicSchoolTerm1DownloadHistoryFailureListener(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new BasicSchoolTerm1PurchaseHistoryListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new BasicSchoolTerm1PurchaseHistoryFailureListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // The 0 is passed unchanged to the listener's constructor.
        return new BasicSchoolTerm1PaymentDialogListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        return new BasicSchoolTerm1PurchaseListener(this);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // Delegates to the private check, which applies this class's key through verifyPurchase.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        // verifyPurchase receives the key, the signed data and the signature, in that order.
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
