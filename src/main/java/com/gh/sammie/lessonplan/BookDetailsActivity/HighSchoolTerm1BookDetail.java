/*
 * Serves the JHS term 1 book screen on top of PaidBookDetail, which receives the
 * HighSchoolTerm1Book node and the BookId extra. bindViews fills the public view and helper fields
 * that the callbacks work with, and every hook returns a new object from app.bookdetail.callbacks
 * bound to this activity. Public wrappers expose the inherited permission, payment and message
 * steps, and a static wrapper runs the inherited SKU query for a given screen.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.HighSchoolTerm1ChoiceListener;
import app.bookdetail.callbacks.HighSchoolTerm1ExitListener;
import app.bookdetail.callbacks.HighSchoolTerm1DownloadHistoryFailureListener;
import app.bookdetail.callbacks.HighSchoolTerm1FailureListener;
import app.bookdetail.callbacks.HighSchoolTerm1PurchaseHistoryListener;
import app.bookdetail.callbacks.HighSchoolTerm1DownloadHistoryListener;
import app.bookdetail.callbacks.HighTerm1BookClickListener;
import app.bookdetail.callbacks.HighTerm1BookDetailDismissListener;
import app.bookdetail.callbacks.HighTerm1BookLoadListener;
import app.bookdetail.callbacks.SkuDetailsCallback;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of a JHS term 1 book (node "HighSchoolTerm1Book", extra "BookId"). A signed-in user
 * downloads it when it is free, paid on this device, or granted under Access/<uid>; otherwise the
 * buy panel offers Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class HighSchoolTerm1BookDetail extends PaidBookDetail {

    /**
     * Public so callbacks in the other package can reach the book's views.
     */
    public TextView bookDescription, bookPrice, sizeView, bookName;
    public CollapsingToolbarLayout toolbar;
    public ImageView bookImage;
    /**
     * Refers to this activity once bindViews has run.
     */
    public Context hostContext;
    /**
     * Holds the ActivityHelper made in bindViews.
     */
    public ActivityHelper preferences;
    /**
     * Empty at first; purchaseKey() returns its value at the time of the call.
     */
    public String selectedBookName = "";

    public HighSchoolTerm1BookDetail() {
        // Hands the node name and the intent extra name to PaidBookDetail unchanged.
        super("HighSchoolTerm1Book", "BookId");
    }

    @Override
    void bindViews() {
        hostContext = this;
        preferences = new ActivityHelper(this);
        // Needs the content view in place first, or findViewById returns null.
        sizeView = findViewById(R.id.book_size);
        bookDescription = findViewById(R.id.book_description);
        bookPrice = findViewById(R.id.book_Price);
        bookName = findViewById(R.id.book_name);
        bookImage = findViewById(R.id.img_book);
        // The toolbar from the inherited styledToolbar() is kept for later use.
        toolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        return selectedBookName;
    }

    @Override
    View.OnClickListener downloadListener() {
        // Each hook call builds a fresh listener around this activity.
        return new HighTerm1BookClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new HighSchoolTerm1ExitListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new HighTerm1BookDetailDismissListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new HighTerm1BookLoadListener(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new HighSchoolTerm1DownloadHistoryListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new HighSchoolTerm1DownloadHistoryFailureListener(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new HighSchoolTerm1PurchaseHistoryListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new HighSchoolTerm1FailureListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // The 0 goes to the listener's constructor unchanged.
        return new HighSchoolTerm1ChoiceListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        // The SKU results go to a SkuDetailsCallback built on this activity.
        return new SkuDetailsCallback(this);
    }

    public final void handleClick() {
        // A public name for the inherited checkStoragePermission().
        checkStoragePermission();
    }

    public final void payWithMomo() {
        // Runs the inherited startPayment() and nothing else.
        startPayment();
    }

    public final void showSuccessDialog(String title, String message) {
        // Passes the title and message to showPurchaseMessage as they are.
        showPurchaseMessage(title, message);
    }

    public static void queryProductDetails(HighSchoolTerm1BookDetail detail) {
        // Static, so it takes the screen to query for as its argument instead of using this.
        querySkuDetails(detail);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // Delegates to the private helper that supplies this class's key.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        // verifyPurchase takes the key first, then the signed data and the signature.
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
