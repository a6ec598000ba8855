/*
 * Handles the answer to a product details query for ExamDetailActivity. When billingResult.a is 0
 * and products come back, the first one starts the purchase flow through the activity's
 * billingClient. An empty answer leads to a not-found toast and dialog, and any other result value
 * leads to an error toast.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;

import java.util.List;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class ExamDetailPurchaseListener implements SkuDetailsResponseListener {
    public final ExamDetailActivity activity;

    public ExamDetailPurchaseListener(ExamDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Only 0 continues to the product list; every other value is reported through ToastHelper.
        if (billingResult.a == 0) {

            // A null or empty list shows a toast and a dialog, and launchBillingFlow is never
            // called.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams.Builder billingParams = new BillingFlowParams.Builder();
                // Only the first product is bought, and the rest of the list is ignored.
                billingParams.setSkuDetails(skuDetailsList.get(0));
                BillingFlowParams billingFlowParams = billingParams.build();
                activity.billingClient.launchBillingFlow(activity, billingFlowParams);

            } else {

                Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
                // The dialog adds a note about a minimum price of 4 GHS to the shorter toast text.
                activity.showResponseDialog("Purchase Item not Found or Allowed", "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
            }
        } else {
            Context applicationContext = activity.getApplicationContext();
            // The toast text is built from a builder holding " Error " together with
            // billingResult.b, passed to ToastHelper.
            ToastHelper.appendAndShowToast(new StringBuilder(" Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
        }
    }
}
