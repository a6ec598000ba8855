// Stand-in for Flutterwave Rave's RavePayActivity: the payment screen; it ends at once, cancelled and unpaid, with a "response" extra.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class RavePayActivity extends Activity {
    public static final int RESULT_SUCCESS = 111;
    public static final int RESULT_ERROR = 222;
    public static final int RESULT_CANCELLED = 333;

    private static boolean approveNextPayment;

    /** A test's own call: the next payment screen ends paid. */
    public static synchronized void approveNextPayment() {
        approveNextPayment = true;
    }

    private static synchronized boolean takeApproval() {
        boolean approved = approveNextPayment;
        approveNextPayment = false;
        return approved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = takeApproval();
        Intent request = getIntent();
        JSONObject response = new JSONObject();
        try {
            response.put("status", paid ? "success" : "cancelled");
            response.put("txRef", request.getStringExtra("txRef"));
            response.put("amount", request.getDoubleExtra("amount", 0));
            response.put("currency", request.getStringExtra("currency"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(paid ? RESULT_SUCCESS : RESULT_CANCELLED, new Intent().putExtra("response", response.toString()));
        finish();
    }
}
