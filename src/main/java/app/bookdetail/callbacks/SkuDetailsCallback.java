/*
 * Handles the product-details reply for the high school term 1 screen. When billingResult.a is 0
 * and products came back, it launches the billing flow for the first one. Otherwise it tells the
 * user through a toast, a dialog or ToastHelper.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

import java.util.List;

public class SkuDetailsCallback implements SkuDetailsResponseListener {
    public final HighSchoolTerm1BookDetail activity;

    public SkuDetailsCallback(HighSchoolTerm1BookDetail activity) {
        this.activity = activity;
    }
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.a == 0) {
            // Only the first entry is used. A null or empty list shows both a toast and a dialog
            // instead of launching billing.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                builder.setSkuDetails(skuDetailsList.get(0));
                BillingFlowParams params = builder.build();
                // The activity is both the host and the source of the billing client, so the
                // client must already be set on it before this reply arrives.
                activity.billingClient.launchBillingFlow(activity, params);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
                // The dialog text links a missing item to prices under 4 GHS.
                activity.showSuccessDialog("Purchase Item not Found or Allowed", "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
            }
        } else {
            // Any non-zero a sends " Error " and billingResult.b to ToastHelper instead of
            // launching billing.
            ToastHelper.appendAndShowToast(new StringBuilder(" Error "), billingResult.b, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
