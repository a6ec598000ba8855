// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED ...) and a debug message.
package com.android.billingclient.api;

public class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
