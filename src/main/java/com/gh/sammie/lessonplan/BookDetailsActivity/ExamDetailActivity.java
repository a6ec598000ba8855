/*
 * Serves the exam book screen on top of PaidBookDetail, passing up the exam_books node and the
 * BookId extra. bindViews stores the views and a fresh ActivityHelper in public fields, and each
 * hook returns a new callback object from app.bookdetail.callbacks built around this activity. Two
 * public wrappers, startRavePayment and showResponseDialog, expose inherited steps, and the
 * signature hook checks Play data with the key in this class.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookdetail.callbacks.ExamBookLoadListener;
import app.bookdetail.callbacks.ExamDetailClickListener;
import app.bookdetail.callbacks.ExamDetailDialogListener;
import app.bookdetail.callbacks.ExamDetailErrorListener;
import app.bookdetail.callbacks.ExamDetailHistoryListener;
import app.bookdetail.callbacks.ExamDetailPurchaseListener;
import app.bookdetail.callbacks.ExamDismissClickListener;
import app.bookdetail.callbacks.ExamExitClickListener;
import app.bookdetail.callbacks.ExamFailureListener;
import app.bookdetail.callbacks.ExamHistoryCompleteListener;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.ValueEventListener;

import common.ActivityHelper;

/**
 * Detail screen of an exam book (node "exam_books", extra "BookId"). A signed-in user downloads it
 * when it is free, paid on this device, or granted under Access/<uid>; otherwise the buy panel
 * offers Google Play or MoMo (Rave).
 * The shared fields and logic are in PaidBookDetail.
 */
public class ExamDetailActivity extends PaidBookDetail {

    /**
     * Public so callback objects from app.bookdetail.callbacks can work with these views.
     */
    public TextView descriptionText, priceText, sizeText, nameText;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView bookImage;
    /**
     * Points at this activity after bindViews has run.
     */
    public Context activityContext;
    /**
     * An ActivityHelper created anew each time bindViews runs.
     */
    public ActivityHelper preferenceHelper;
    /**
     * Empty until assigned; purchaseKey() returns whatever it holds.
     */
    public String purchasedPrefKey = "";

    public ExamDetailActivity() {
        // Both strings go to PaidBookDetail as they are: the database node, then the intent extra
        // name.
        super("exam_books", "BookId");
    }

    @Override
    void bindViews() {
        activityContext = this;
        preferenceHelper = new ActivityHelper(this);
        // The layout must already be set, or every lookup here returns null.
        sizeText = findViewById(R.id.book_size);
        descriptionText = findViewById(R.id.book_description);
        priceText = findViewById(R.id.book_Price);
        nameText = findViewById(R.id.book_name);
        bookImage = findViewById(R.id.img_book);
        // Keeps the toolbar built by the inherited styledToolbar().
        collapsingToolbar = styledToolbar();
    }

    @Override
    String purchaseKey() {
        return purchasedPrefKey;
    }

    @Override
    View.OnClickListener downloadListener() {
        // Every call creates a new listener wrapping this activity.
        return new ExamDetailClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener goHomeListener() {
        return new ExamExitClickListener(this);
    }

    @Override
    DialogInterface.OnClickListener dismissListener() {
        return new ExamDismissClickListener(this);
    }

    @Override
    ValueEventListener bookListener() {
        return new ExamBookLoadListener(this);
    }

    @Override
    OnCompleteListener<Void> downloadHistoryListener() {
        return new ExamHistoryCompleteListener(this);
    }

    @Override
    OnFailureListener downloadHistoryFailure() {
        return new ExamFailureListener(this);
    }

    @Override
    OnCompleteListener<Void> purchaseHistoryListener() {
        return new ExamDetailHistoryListener(this);
    }

    @Override
    OnFailureListener purchaseHistoryFailure() {
        return new ExamDetailErrorListener(this);
    }

    @Override
    DialogInterface.OnClickListener paymentListener() {
        // Passes 0 unchanged to the listener's constructor.
        return new ExamDetailDialogListener(this, 0);
    }

    @Override
    SkuDetailsResponseListener skuListener() {
        return new ExamDetailPurchaseListener(this);
    }

    public final void startRavePayment() {
        // Only calls the inherited startPayment().
        startPayment();
    }

    public final void showResponseDialog(String title, String message) {
        // Hands the title and message to showPurchaseMessage without change.
        showPurchaseMessage(title, message);
    }

    @Override
    boolean signatureValid(String signedData, String signature) {
        // Goes through the private helper that holds the key.
        return verifyValidSignature(signedData, signature);
    }

    // The Play licence key is not in this source, so every Play purchase fails this check.
    private boolean verifyValidSignature(String signedData, String signature) {
        // The arguments to verifyPurchase are key, signed data and signature.
        return verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature);
    }
}
