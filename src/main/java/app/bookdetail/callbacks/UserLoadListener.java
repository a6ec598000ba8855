/*
 * Prepares billing for the textbook detail screen when the user's record loads, then queries
 * product details. If the activity's billing client is ready, the query runs at once. Otherwise a
 * new BillingClientImpl replaces it and a connection starts, and the setup callback queries when
 * billingResult.a is 0 and shows an error toast for other values. Any throwable from this path is
 * rethrown unchanged.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.gh.sammie.lessonplan.model.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

public class UserLoadListener implements ValueEventListener {
    public final TextBooksDetailFragmentActivity activity;

    public UserLoadListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            activity.auth.getCurrentUser().R();
            User user = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), User.class);
            if(activity.billingClient.isReady()){
                TextBooksDetailFragmentActivity.queryProductDetails(activity);
            } else {
                if (activity == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                // The new client is stored on the activity, so a later load that finds it ready
                // goes straight to the query.
                activity.billingClient = new BillingClientImpl(null, activity, activity);
                activity.billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            // The query runs only from this callback, after setup reports 0 in a,
                            // because product queries need a connected client.
                            if (billingResult.a ==  0) {
                                TextBooksDetailFragmentActivity.queryProductDetails(activity);
                            } else {
                                // Other values of a put "Error " and billingResult.b into a short
                                // toast through ToastHelper, and no query is made.
                                ToastHelper.appendAndShowToast(new StringBuilder("Error "), billingResult.b, activity.getApplicationContext(), Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });
            }
        } catch (Throwable thrown) {
            // Routing through rethrow lets a checked throwable leave this method, which declares
            // none, without being wrapped in another exception.
            throw rethrow(thrown);
        }
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and the
        // declared return is never reached.
        throw (T) thrown;
    }
}
