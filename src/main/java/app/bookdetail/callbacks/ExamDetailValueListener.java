/*
 * Reacts to each change on the watched user node by having ExamDetailActivity query its product
 * details. The snapshot is mapped to a User first. After that, either the activity's billing
 * client is used at once, or a new BillingClientImpl replaces it and querySkuDetails runs from the
 * setup callback. Because this runs on every change event, each update to the user record sets off
 * another product query.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.model.User;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ExamDetailValueListener implements ValueEventListener {
    public final ExamDetailActivity activity;

    public ExamDetailValueListener(ExamDetailActivity activity){
        this.activity = activity;
    }

    
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        activity.auth.getCurrentUser().R();
        User user = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), User.class);

        // When isReady() is true the current client is reused; otherwise a new client replaces it and
        // the query waits for startConnection's callback.
        if (activity.billingClient.isReady()) {
            ExamDetailActivity.querySkuDetails(activity);
        } else {
            // the billing client needs a context
            if (activity == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
           // The new client is stored on the activity before startConnection, so later code that
           // reads activity.billingClient, such as ExamDetailPurchaseListener's launchBillingFlow
           // call, uses this connected client.
           activity.billingClient=  new BillingClientImpl(null, activity, activity);
            //start the connection after initilize the billing client
            activity.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Setup counts as done only when billingResult.a is 0; any other value shows
                    // an error toast, and no query is made.
                    if (billingResult.a == 0) {
                        ExamDetailActivity.querySkuDetails(activity);

                    } else {
                        Context applicationContext = activity.getApplicationContext();
                        // The text passed here starts with "Error " without the leading space that
                        // the purchase listeners use.
                        ToastHelper.appendAndShowToast(new StringBuilder("Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
                    }
                }

                // Nothing happens on disconnect; a later snapshot change that finds isReady false
                // builds and connects a new client.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
