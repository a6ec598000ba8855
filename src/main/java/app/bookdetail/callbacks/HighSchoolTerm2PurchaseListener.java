/*
 * Handles the answer to a product details query for HighSchoolTerm2BookDetail. When
 * billingResult.a is 0 and at least one product comes back, the first one launches the purchase
 * flow on the activity's billingClient. Otherwise the user gets a not-found toast and response
 * dialog, or an error toast built from billingResult.b.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;

import java.util.List;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class HighSchoolTerm2PurchaseListener implements SkuDetailsResponseListener {
    public final HighSchoolTerm2BookDetail activity;

    public HighSchoolTerm2PurchaseListener(HighSchoolTerm2BookDetail activity){
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Only the value 0 leads on to the purchase; any other value goes straight to the error
        // toast.
        if (billingResult.a == 0) {

            // A null list and an empty list both take the not-found path.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams.Builder billingParams = new BillingFlowParams.Builder();
                // Only the first entry is bought, and any further entries are ignored.
                billingParams.setSkuDetails(skuDetailsList.get(0));
                BillingFlowParams billingFlowParams = billingParams.build();
                activity.billingClient.launchBillingFlow(activity, billingFlowParams);

            } else {

                Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
                activity.showResponseDialog("Purchase Item not Found or Allowed", "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
            }
        } else {
            Context applicationContext = activity.getApplicationContext();
            // ToastHelper receives a builder already holding " Error " together with
            // billingResult.b.
            ToastHelper.appendAndShowToast(new StringBuilder(" Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
        }
    }
}
