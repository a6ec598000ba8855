/*
 * Handles the answer to a product details query for TextBooksDetailFragmentActivity. When
 * billingResult.a is 0 and products come back, the first one starts the purchase flow through the
 * activity's billingClient. An empty answer leads to a toast and showMessageDialog, and any other
 * result value leads to an error toast.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

import java.util.List;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class TextBooksPurchaseListener implements SkuDetailsResponseListener {
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksPurchaseListener(TextBooksDetailFragmentActivity activity){
        this.activity = activity;
    }

    
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		if (billingResult.a == 0) {

			// A null list and an empty list both take the not-found path.
			if (skuDetailsList != null && skuDetailsList.size() > 0) {
				BillingFlowParams.Builder billingParams = new BillingFlowParams.Builder();
				// Only the first product is bought, and the rest of the list is ignored.
				billingParams.setSkuDetails(skuDetailsList.get(0));
				BillingFlowParams billingFlowParams = billingParams.build();

				activity.billingClient.launchBillingFlow(activity, billingFlowParams);

			} else {

				Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
				activity.showMessageDialog("Purchase Item not Found or Allowed", "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
			}
		} else {
			Context applicationContext = activity.getApplicationContext();
			// ToastHelper receives a builder already holding " Error " together with
			// billingResult.b.
			ToastHelper.appendAndShowToast(new StringBuilder(" Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
		}
	}
	
}
