// Stand-in for Flutterwave Rave's RaveUiManager: collects the payment's settings and starts RavePayActivity for a result.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RaveUiManager {
    /** The request code the payment screen's result comes back under. */
    public static final int RAVE_REQUEST_CODE = 4199;

    private final Activity activity;
    private final Bundle params = new Bundle();

    public RaveUiManager(Activity activity) {
        this.activity = activity;
    }

    public RaveUiManager setAmount(double amount) {
        params.putDouble("amount", amount);
        return this;
    }

    public RaveUiManager setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public RaveUiManager setEmail(String email) {
        params.putString("email", email);
        return this;
    }

    public RaveUiManager setfName(String firstName) {
        params.putString("fName", firstName);
        return this;
    }

    public RaveUiManager setNarration(String narration) {
        params.putString("narration", narration);
        return this;
    }

    public RaveUiManager setPublicKey(String publicKey) {
        params.putString("publicKey", publicKey);
        return this;
    }

    public RaveUiManager setEncryptionKey(String encryptionKey) {
        params.putString("encryptionKey", encryptionKey);
        return this;
    }

    public RaveUiManager setTxRef(String txRef) {
        params.putString("txRef", txRef);
        return this;
    }

    public RaveUiManager acceptGHMobileMoneyPayments(boolean accept) {
        params.putBoolean("acceptGHMobileMoneyPayments", accept);
        return this;
    }

    public RaveUiManager acceptAccountPayments(boolean accept) {
        params.putBoolean("acceptAccountPayments", accept);
        return this;
    }

    public RaveUiManager acceptCardPayments(boolean accept) {
        params.putBoolean("acceptCardPayments", accept);
        return this;
    }

    public RaveUiManager acceptMpesaPayments(boolean accept) {
        params.putBoolean("acceptMpesaPayments", accept);
        return this;
    }

    public RaveUiManager acceptAchPayments(boolean accept) {
        params.putBoolean("acceptAchPayments", accept);
        return this;
    }

    public RaveUiManager acceptUgMobileMoneyPayments(boolean accept) {
        params.putBoolean("acceptUgMobileMoneyPayments", accept);
        return this;
    }

    public RaveUiManager acceptZmMobileMoneyPayments(boolean accept) {
        params.putBoolean("acceptZmMobileMoneyPayments", accept);
        return this;
    }

    public RaveUiManager acceptRwfMobileMoneyPayments(boolean accept) {
        params.putBoolean("acceptRwfMobileMoneyPayments", accept);
        return this;
    }

    public RaveUiManager acceptSaBankPayments(boolean accept) {
        params.putBoolean("acceptSaBankPayments", accept);
        return this;
    }

    public RaveUiManager acceptUkPayments(boolean accept) {
        params.putBoolean("acceptUkPayments", accept);
        return this;
    }

    public RaveUiManager acceptBankTransferPayments(boolean accept) {
        params.putBoolean("acceptBankTransferPayments", accept);
        return this;
    }

    public RaveUiManager acceptUssdPayments(boolean accept) {
        params.putBoolean("acceptUssdPayments", accept);
        return this;
    }

    public RaveUiManager acceptBarterPayments(boolean accept) {
        params.putBoolean("acceptBarterPayments", accept);
        return this;
    }

    public RaveUiManager allowSaveCardFeature(boolean allow) {
        params.putBoolean("allowSaveCardFeature", allow);
        return this;
    }

    public RaveUiManager onStagingEnv(boolean staging) {
        params.putBoolean("onStagingEnv", staging);
        return this;
    }

    public RaveUiManager shouldDisplayFee(boolean display) {
        params.putBoolean("shouldDisplayFee", display);
        return this;
    }

    public RaveUiManager showStagingLabel(boolean show) {
        params.putBoolean("showStagingLabel", show);
        return this;
    }

    public RaveUiManager isPreAuth(boolean preAuth) {
        params.putBoolean("isPreAuth", preAuth);
        return this;
    }

    /** Starts the payment screen; its result comes back to the activity under RAVE_REQUEST_CODE. */
    public void initialize() {
        Intent intent = new Intent(activity, RavePayActivity.class);
        // Each setting goes in as its own Bundle extra, under the key its setter uses. The Rave
        // library instead sends all the settings packed into a single initializer object.
        intent.putExtras(params);
        activity.startActivityForResult(intent, RAVE_REQUEST_CODE);
    }
}
