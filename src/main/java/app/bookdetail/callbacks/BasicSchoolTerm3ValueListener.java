package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.model.User;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * On each user snapshot, checks that billing can be used, then queries the book's product details
 * for the purchase.
 */
public class BasicSchoolTerm3ValueListener implements ValueEventListener {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3ValueListener(BasicSchoolTerm3BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        detail.auth.getCurrentUser().R();
        User user = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), User.class);

        // When isReady() is true the current client is reused; otherwise a new client replaces it and
        // querySkuDetails waits for startConnection's callback.
        if (detail.billingClient.isReady()) {
            BasicSchoolTerm3BookDetail.querySkuDetails(detail);
        }else{
            // the billing client needs a context
            if (detail == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            detail.billingClient=  new BillingClientImpl(null, detail, detail);
            //start the connection after initilize the billing client
            detail.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only an a of 0 continues; anything else toasts b after an "Error " prefix.
                    if (billingResult.a == 0) {
                        BasicSchoolTerm3BookDetail.querySkuDetails(detail);

                    } else {
                        Context applicationContext = detail.getApplicationContext();
                        ToastHelper.appendAndShowToast(new StringBuilder("Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    
    /**
     * Database errors are ignored, so no purchase check happens.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
