package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

import java.util.List;

import c2.d_2;
import c2.e_2;
import c2.i_2;

/**
 * Handles the product query reply for the text book screen; only the first product in the list is
 * ever offered.
 */
public class TextBooksPurchaseListener implements i_2 {
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksPurchaseListener(TextBooksDetailFragmentActivity activity){
        this.activity = activity;
    }

    
	@Override
	public void a(e_2 billingResult, List<SkuDetails> skuDetailsList) {
		// Any other value of a skips the list and only toasts b with an " Error " prefix.
		if (billingResult.a == 0) {

			// A null or empty list starts nothing; the user gets a toast and the explanatory
			// dialog.
			if (skuDetailsList != null && skuDetailsList.size() > 0) {
				d_2.a_2 billingParams = new d_2.a_2();
				billingParams.b(skuDetailsList.get(0));
				d_2 billingFlowParams = billingParams.a();

				activity.billingClient.c(activity, billingFlowParams);

			} else {

				Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
				activity.showMessageDialog("Purchase Item not Found or Allowed", "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
			}
		} else {
			Context applicationContext = activity.getApplicationContext();
			ToastHelper.appendAndShowToast(android.support.v4.media.b_2.a(" Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
		}
	}
	
}
