package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

import java.util.List;

public class BulkBookSkuListener implements c2.i_2 {
    public final BulkBookDetail activity;

    public BulkBookSkuListener(BulkBookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(c2.e_2 result, List<SkuDetails> list) {
        // Process the result.
        if (result.a == 0) {
            // Only the first entry is bought. A null or empty list shows both a toast and an
            // explanatory dialog instead.
            if (list != null && list.size() > 0) {
                c2.d_2.a_2 builder = new c2.d_2.a_2();
                builder.b(list.get(0));
                c2.d_2 billingFlowParams = builder.a();
                activity.billingClient.c(activity, billingFlowParams);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found ", Toast.LENGTH_SHORT).show();
                activity.showMessage("Purchase Item not Found or Allowed",
                        "NB: Can't purchase item less than 4 GHS choose higher price value or contact Admin");
            }
        } else {
            // Any non-zero code shows " Error " followed by result.b.
            Context context = activity.getApplicationContext();
            final StringBuilder tag = android.support.v4.media.b_2.a(" Error ");
            final String message = result.b;
            ToastHelper.appendAndShowToast(tag, message, context, Toast.LENGTH_SHORT);
        }
    }
}
