package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.model.User;

/**
 * On each user snapshot, checks that billing can be used, then asks for existing purchases rather
 * than product details.
 */
public class BasicSchoolTerm3ValueListener implements c8.o_2 {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3ValueListener(BasicSchoolTerm3BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void f(c8.b_2 dataSnapshot) {
        com.gh.sammie.lessonplan.R();
        User user = l8.b_2.b(dataSnapshot.a.h.getValue(), User.class);

        // When b() is true the current client is reused; otherwise a new client replaces it and
        // queryPurchases waits for f's callback.
        if (detail.billingClient.b()) {
            BasicSchoolTerm3BookDetail.queryPurchases(detail);
        }else{
            // the billing client needs a context
            if (detail == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            detail.billingClient=  new com.android.billingclient.api.b_2(null, detail, detail);
            //start the connection after initilize the billing client
            detail.billingClient.f(new c2.c_2() {
                @Override
                public void a(c2.e_2 billingResult) {
                    // Only an a of 0 continues; anything else toasts b after an "Error " prefix.
                    if (billingResult.a == 0) {
                        BasicSchoolTerm3BookDetail.queryPurchases(detail);

                    } else {
                        Context applicationContext = detail.getApplicationContext();
                        ToastHelper.appendAndShowToast(android.support.v4.media.b_2.a("Error "), billingResult.b, applicationContext, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void b() {

                }
            });
        }
    }

    
    /**
     * Database errors are ignored, so no purchase check happens.
     */
    @Override
    public void c(c8.c_2 databaseError) {

    }
}
