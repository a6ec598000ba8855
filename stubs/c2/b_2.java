// Stand-in for Play Billing's AcknowledgePurchaseResponseListener: told how an acknowledgement ended.
package c2;

import com.android.billingclient.api.BillingResult;

public interface b_2 {
    void a(BillingResult billingResult);
}
