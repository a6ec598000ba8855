// Stand-in for Play Billing's BillingClient: what the screens call on their billing client.
package com.android.billingclient.api;

import android.app.Activity;

public abstract class a_2 {
    /** Acknowledges the purchase whose token the params carry. */
    public abstract void a(c2.a_2 params, c2.b_2 listener);

    public abstract boolean isReady();

    public abstract void launchBillingFlow(Activity activity, BillingFlowParams params);

    /** The purchases of a product type ("inapp") on the Play account. */
    public abstract Purchase.PurchasesResult d(String skuType);

    /** Looks up the details of the products the params name. */
    public abstract void e(c2.h_2 params, SkuDetailsResponseListener listener);

    public abstract void startConnection(BillingClientStateListener listener);
}
