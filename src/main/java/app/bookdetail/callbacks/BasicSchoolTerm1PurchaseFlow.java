/*
 * Handles a database value for the signed-in user by getting the activity's billing client ready
 * and then querying product details. The snapshot is first mapped to a User. A ready client is
 * queried at once; otherwise a new BillingClientImpl replaces the activity's client and is
 * connected. Both paths end in the static BasicSchoolTerm1BookDetail.querySkuDetails, and a failed
 * setup shows an error toast instead.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.model.User;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class BasicSchoolTerm1PurchaseFlow implements ValueEventListener {
    public final BasicSchoolTerm1BookDetail basicSchoolTerm1Detail;

    public BasicSchoolTerm1PurchaseFlow(BasicSchoolTerm1BookDetail basicSchoolTerm1Detail) {
        this.basicSchoolTerm1Detail = basicSchoolTerm1Detail;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        basicSchoolTerm1Detail.auth.getCurrentUser().R();
        User user = CustomClassMapper.convertToCustomClass(
                snapshot.indexedNode.node.getValue(),
                User.class
        );

        // When isReady() is true the existing client is reused and queried at once.
        if (basicSchoolTerm1Detail.billingClient.isReady()) {
            BasicSchoolTerm1BookDetail.querySkuDetails(basicSchoolTerm1Detail);
        } else {
            if (basicSchoolTerm1Detail == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // Stored on the activity before connecting, so the next isReady() check reads this
            // client and not the old one.
            basicSchoolTerm1Detail.billingClient = new BillingClientImpl(
                    null, basicSchoolTerm1Detail, basicSchoolTerm1Detail
            );
            // Connecting is asynchronous, so querySkuDetails waits for onBillingSetupFinished and
            // does not run right after this call.
            basicSchoolTerm1Detail.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    // Only a result.a of 0 goes on to the query; any other value shows 'Error '
                    // followed by result.b.
                    if (result.a == 0) {
                        BasicSchoolTerm1BookDetail.querySkuDetails(basicSchoolTerm1Detail);
                    } else {
                        ToastHelper.appendAndShowToast(
                                new StringBuilder("Error "),
                                result.b,
                                basicSchoolTerm1Detail.getApplicationContext(),
                                Toast.LENGTH_SHORT
                        );
                    }
                }

                // Nothing reconnects here; a later data change would find isReady() false and
                // build a new client.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * A cancelled read starts no billing work.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
