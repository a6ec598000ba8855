/*
 * Handles the user's database record for the high-school term 1 screen by securing a ready billing
 * connection and then calling HighSchoolTerm1BookDetail.queryProductDetails. A ready client
 * triggers the query immediately. Otherwise the new client's setup callback triggers it, and only
 * when result.a is 0. Every throwable from the body is rethrown unchanged through sneakyThrow.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.model.User;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class HighSchoolTerm1UserListener implements ValueEventListener {
    public final HighSchoolTerm1BookDetail activity;

    public HighSchoolTerm1UserListener(HighSchoolTerm1BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            // This call needs a signed-in user; a null from getCurrentUser() makes it throw, and
            // the catch block passes the exception on.
            this.activity.auth.getCurrentUser().R();
            User user = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), User.class);
            // If billingClient.isReady() is true, the product query runs now. Otherwise a new client
            // replaces the field and the query waits for its setup callback.
            if (this.activity.billingClient.isReady()) {
                HighSchoolTerm1BookDetail.queryProductDetails(this.activity);
            } else {
                if (activity == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }

                // The new client replaces the field before startConnection is called, so readers
                // of activity.billingClient during setup get a client that is not yet ready.
                this.activity.billingClient = new BillingClientImpl(null, this.activity, activity);
                this.activity.billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult result) {

                        // If setup reports any result.a other than 0, result.b is toasted after
                        // "Error " and no product query runs.
                        if (result.a == 0) {
                            // The billing client is ready.
                            HighSchoolTerm1BookDetail.queryProductDetails(activity);
                        } else {
                            Context context1 = activity.getApplicationContext();
                            final StringBuilder tag1 = new StringBuilder("Error ");
                            final String message1 = result.b;
                            ToastHelper.appendAndShowToast(tag1, message1, context1, Toast.LENGTH_SHORT);
                        }
                    }

                    // Losing the connection triggers nothing here; the isReady() check on the next
                    // data change handles it.
                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws itself, so this throw statement is never reached and the original
            // throwable propagates.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A cancelled read is ignored, so no billing work takes place.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }

    // Rethrows checked exceptions from the calls above without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased generic cast makes no runtime check, so any throwable, including checked
        // ones, is rethrown unwrapped.
        throw (T) thrown;
    }
}
