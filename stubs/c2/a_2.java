// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token to acknowledge.
package c2;

public class a_2 {
    public String a;
}
