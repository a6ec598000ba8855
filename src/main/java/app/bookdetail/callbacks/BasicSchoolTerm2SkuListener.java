/*
 * Handles the reply to a product-details query for the basic-school term 2 screen. When result.a
 * is 0 and at least one SkuDetails came back, it opens the purchase flow on the activity's
 * billingClient with that item. Otherwise it tells the user that nothing can be bought, either as
 * a toast with a dialog or as a toast built from result.b.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

import java.util.List;

public class BasicSchoolTerm2SkuListener implements SkuDetailsResponseListener {
    public final BasicSchoolTerm2BookDetail activity;

    public BasicSchoolTerm2SkuListener(BasicSchoolTerm2BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        // Process the result.
        if (result.a == 0) {
            if (list != null && list.size() > 0) {
                BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                // Only the first entry of the list goes into the purchase flow; any further
                // SkuDetails are ignored.
                builder.setSkuDetails(list.get(0));
                BillingFlowParams billingFlowParams = builder.build();
                activity.billingClient.launchBillingFlow(activity, billingFlowParams);
            } else {
                // A null list and an empty list both get this toast and also the activity's
                // showMessage dialog.
                Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
                activity.showMessage("Purchase Item not Found or Allowed",
                        "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
            }
        } else {
            Context context = activity.getApplicationContext();
            final StringBuilder tag = new StringBuilder(" Error ");
            // Any other result.a passes result.b to ToastHelper together with the " Error "
            // prefix, and no purchase flow starts.
            final String message = result.b;
            ToastHelper.appendAndShowToast(tag, message, context, Toast.LENGTH_SHORT);
        }
    }
}
