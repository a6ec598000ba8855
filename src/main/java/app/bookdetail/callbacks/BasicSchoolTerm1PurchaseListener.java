/*
 * Receives the product details for the term-1 screen. When result.a is 0 and at least one product
 * came back, it starts the purchase screen for the first product on the activity's billing client.
 * An empty answer shows a toast plus an in-app message, and a nonzero result.a shows an error
 * toast.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

import java.util.List;

public class BasicSchoolTerm1PurchaseListener implements SkuDetailsResponseListener {
    public final BasicSchoolTerm1BookDetail basicSchoolTerm1Detail;

    public BasicSchoolTerm1PurchaseListener(BasicSchoolTerm1BookDetail basicSchoolTerm1Detail) {
        this.basicSchoolTerm1Detail = basicSchoolTerm1Detail;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        if (result.a == 0) {
            // A null list and an empty list are handled the same way, as an item not found.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                // Only the first product is bought; any others in the list are ignored.
                builder.setSkuDetails(skuDetailsList.get(0));
                BillingFlowParams params = builder.build();
                basicSchoolTerm1Detail.billingClient.launchBillingFlow(basicSchoolTerm1Detail, params);
            } else {
                Toast.makeText(basicSchoolTerm1Detail.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
                // The in-app message adds the price note that the short toast leaves out.
                basicSchoolTerm1Detail.showPurchaseMessage(
                        "Purchase Item not Found or Allowed",
                        "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin"
                );
            }
        } else {
            // The text is ' Error ' with result.b appended straight after it.
            ToastHelper.appendAndShowToast(
                    new StringBuilder(" Error "),
                    result.b,
                    basicSchoolTerm1Detail.getApplicationContext(),
                    Toast.LENGTH_SHORT
            );
        }
    }
}
