// Stand-in for Flutterwave Rave's RavePayActivity: the payment screen; it ends at once with a "response" extra, cancelled and unpaid unless a test of the same app approved it.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class RavePayActivity extends Activity {
    public static final int RESULT_SUCCESS = 111;
    public static final int RESULT_ERROR = 222;
    public static final int RESULT_CANCELLED = 333;

    /** The app process whose next payment a test approved. */
    private static Application approvedApp;

    /** A test's own call: the next payment screen of the running app ends paid. */
    public static synchronized void approveNextPayment() {
        approvedApp = ActivityThread.currentApplication();
    }

    private static synchronized boolean takeApproval(Application app) {
        boolean approved = approvedApp != null && approvedApp == app;
        approvedApp = null;
        return approved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = takeApproval(getApplication());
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
        // This stub never returns RESULT_ERROR, whereas the real payment screen returns it when a
        // payment fails.
        setResult(paid ? RESULT_SUCCESS : RESULT_CANCELLED, new Intent().putExtra("response", response.toString()));
        finish();
    }
}
