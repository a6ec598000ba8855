// Stand-in for Play Billing's SkuDetailsParams: the product type and the product ids to look up.
package c2;

import java.util.List;

public class h_2 {
    public String a;
    public List<String> b;
}
