/*
 * Serves the term 2 book screen on top of PaidBookDetail. The constructor picks the node and the
 * extra, bindViews fills the view fields, and every hook hands the base class a freshly built
 * callback object bound to this activity. Three public wrappers, handleClick, payWithMomo and
 * showMessage, expose inherited steps as public methods of this class. The hook overrides have no
 * access modifier, so only code in this package can call them.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.BasicBookDetailDismissListener;
import app.bookdetail.callbacks.BasicBookDetailExitListener;
import app.bookdetail.callbacks.BasicSchoolTerm2ChoiceListener;
import app.bookdetail.callbacks.BasicSchoolTerm2FailureListener;
import app.bookdetail.callbacks.BasicSchoolTerm2FailureToast;
import app.bookdetail.callbacks.BasicSchoolTerm2PurchaseHistoryListener;
import app.bookdetail.callbacks.BasicSchoolTerm2DownloadHistoryListener;
import app.bookdetail.callbacks.BasicSchoolTerm2SkuListener;
import app.bookdetail.callbacks.BasicTerm2BookClickListener;
import app.bookdetail.callbacks.BasicTerm2BookLoadListener;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of a Basic School term 2 book (node "LessonNotesBasicTerm2Book", extra "BookId"). A
 * signed-in user downloads it when it is free, paid on this device, or granted under Access/<uid>;
 * otherwise the buy panel offers Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class BasicSchoolTerm2BookDetail extends PaidBookDetail {

    /**
     * Public so objects outside this package, such as the callback classes, can reach the views.
     */
    public TextView bookDescription, bookPrice, sizeView, bookName;
    public CollapsingToolbarLayout toolbar;
    public ImageView bookImage;
    public Context hostContext;
    /**
     * Holds the ActivityHelper built in bindViews for this activity.
     */
    public ActivityHelper preferences;
    /**
     * Empty at the start; purchaseKey() returns its current value.
     */
    public String selectedBookName = "";

    public BasicSchoolTerm2BookDetail() {
        // Passes the book node and the intent extra name straight to PaidBookDetail.
        super("LessonNotesBasicTerm2Book", "BookId");
    }

    @Override
    void bindViews() {
        hostContext = this;
        preferences = new ActivityHelper(this);
        // These lookups need the layout already in place, or each field ends up null.
        sizeView = findViewById(R.id.book_size);
        bookDescription = findViewById(R.id.book_description);
        bookPrice = findViewById(R.id.book_Price);
        bookName = findViewById(R.id.book_name);
        bookImage = findViewById(R.id.img_book);
        // Keeps the toolbar returned by the inherited styledToolbar().
        toolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        return selectedBookName;
    }

    @Override
    View.OnClickListener downloadListener() {
        // A new listener is built on each call, and each one holds this activity.
        return new BasicTerm2BookClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new BasicBookDetailExitListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new BasicBookDetailDismissListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new BasicTerm2BookLoadListener(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new BasicSchoolTerm2DownloadHistoryListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new BasicSchoolTerm2FailureToast(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new BasicSchoolTerm2PurchaseHistoryListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new BasicSchoolTerm2FailureListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // The 0 reaches the listener's constructor as it is.
        return new BasicSchoolTerm2ChoiceListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        return new BasicSchoolTerm2SkuListener(this);
    }

    /**
     * Runs the inherited checkStoragePermission() and adds nothing else.
     */
    public final void handleClick() {
        checkStoragePermission();
    }

    /**
     * Same as calling startPayment(); only the name differs.
     */
    public final void payWithMomo() {
        startPayment();
    }

    /**
     * Forwards the title and message unchanged to showPurchaseMessage.
     */
    public final void showMessage(String title, String message) {
        showPurchaseMessage(title, message);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // Routes the check to the private helper so the key stays inside this class.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        // Argument order for verifyPurchase is key, signed data, then signature.
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
