// Stand-in for Play Billing's BillingClientImpl: connects, offers every product asked for, and ends every purchase flow unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClientImpl extends a_2 {
    /** The one price text of the stand-in's product catalogue. */
    private static final String PRICE_TEXT = "GHS 4.00";
    /** The Play account of each app process: the purchases a test has recorded. */
    private static final Map<Context, List<Purchase>> ACCOUNTS = new WeakHashMap<>();

    private final Context context;
    private final c2.g_2 purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public BillingClientImpl(String version, Context context, c2.g_2 purchasesUpdatedListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** A test's own call: records a purchase on the app's Play account, as if it had been bought. */
    public static void addPurchase(Context context, Purchase purchase) {
        purchasesOf(context.getApplicationContext()).add(purchase);
    }

    private static synchronized List<Purchase> purchasesOf(Context application) {
        List<Purchase> purchases = ACCOUNTS.get(application);
        if (purchases == null) {
            purchases = new ArrayList<>();
            ACCOUNTS.put(application, purchases);
        }
        return purchases;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Setup always succeeds here and onBillingServiceDisconnected is never called,
                // unlike Play Billing, where the connection can fail or drop.
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(0, ""));
            }
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void e(final c2.h_2 params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onSkuDetailsResponse(new BillingResult(-1, "Service disconnected"), null);
                    return;
                }
                List<SkuDetails> details = new ArrayList<>();
                try {
                    // Every id asked for comes back as a product with the same price text, unlike
                    // Play Billing, which returns only ids that exist in the app's catalogue.
                    for (String sku : params.b) {
                        JSONObject json = new JSONObject();
                        json.put("productId", sku);
                        json.put("type", params.a);
                        json.put("price", PRICE_TEXT);
                        details.add(new SkuDetails(json.toString()));
                    }
                } catch (JSONException e) {
                    listener.onSkuDetailsResponse(new BillingResult(6, e.getMessage()), null);
                    return;
                }
                listener.onSkuDetailsResponse(new BillingResult(0, ""), details);
            }
        });
    }

    /** The flow ends without payment: the listener is told the user cancelled, with no purchase. */
    @Override
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.b(new BillingResult(1, "User canceled"), null);
            }
        });
    }

    @Override
    public Purchase.PurchasesResult d(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> purchases = new ArrayList<>();
        // Only "inapp" has purchases here; any other type, such as "subs", gives an empty list,
        // whereas Play Billing returns the account's subscriptions.
        if ("inapp".equals(skuType)) {
            purchases.addAll(purchasesOf(context));
        }
        return new Purchase.PurchasesResult(purchases);
    }

    @Override
    public void a(final c2.a_2 params, final c2.b_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.a(new BillingResult(-1, "Service disconnected"));
                    return;
                }
                for (Purchase purchase : purchasesOf(context)) {
                    if (purchase.b().equals(params.a)) {
                        purchase.acknowledged = true;
                        listener.a(new BillingResult(0, ""));
                        return;
                    }
                }
                listener.a(new BillingResult(8, "Item not owned"));
            }
        });
    }
}
