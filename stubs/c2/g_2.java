// Stand-in for Play Billing's PurchasesUpdatedListener: told how a purchase flow ended, with its purchases.
package c2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g_2 {
    void b(BillingResult billingResult, List<Purchase> purchases);
}
