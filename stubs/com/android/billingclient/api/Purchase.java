// Stand-in for Play Billing's Purchase: a purchase as Play's signed JSON (product, state, token, acknowledged) and its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The signed JSON, as Play sends it. */
    public final String a;
    /** Play's signature of the JSON. */
    public final String b;
    private final JSONObject parsedJson;
    /**
     * Acknowledging through the client sets this flag on the recorded object, unlike Play
     * Billing's Purchase, whose acknowledged state is read only from its JSON.
     */
    boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.parsedJson = new JSONObject(originalJson);
        this.acknowledged = parsedJson.optBoolean("acknowledged", false);
    }

    /** The state: 1 purchased, 2 pending, 0 unknown (the JSON's purchaseState is 0 when purchased, 4 when pending). */
    public int a() {
        switch (parsedJson.optInt("purchaseState", 1)) {
            case 0:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    public String b() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /** The product id. */
    public String c() {
        return parsedJson.optString("productId");
    }

    /** Whether the purchase has been acknowledged. */
    public boolean d() {
        return acknowledged;
    }

    /** What a purchases query answers: the purchases, or null when the client is not connected. */
    public static class PurchasesResult {
        public final List<Purchase> a;

        PurchasesResult(List<Purchase> purchases) {
            this.a = purchases;
        }
    }
}
