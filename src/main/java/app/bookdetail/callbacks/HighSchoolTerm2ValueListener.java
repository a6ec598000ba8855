package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.model.User;

/**
 * On each user snapshot, checks that billing can be used before querying product details for this
 * screen.
 */
public class HighSchoolTerm2ValueListener implements c8.o_2 {
    public final HighSchoolTerm2BookDetail detail;

    public HighSchoolTerm2ValueListener(HighSchoolTerm2BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void f(c8.b_2 dataSnapshot) {
        com.gh.sammie.lessonplan.R();
        User user = l8.b_2.b(dataSnapshot.a.h.getValue(), User.class);


        // When b() is true the current client is reused; otherwise a new client replaces it and
        // the query waits for f's callback.
        if (detail.billingClient.b()) {
            HighSchoolTerm2BookDetail.querySkuDetails(detail);
        } else {
            // the billing client needs a context
            if (detail == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            detail.billingClient=  new com.android.billingclient.api.b_2(null, detail, detail);
            //start the connection after initilize the billing client
            detail.billingClient.f(new c2.c_2() {
                @Override
                public void a(c2.e_2 billingResult) {
                    // Only an a of 0 runs the query; anything else toasts b after an "Error "
                    // prefix.
                    if (billingResult.a == 0) {
                        HighSchoolTerm2BookDetail.querySkuDetails(detail);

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
     * Database errors are ignored, so no query is made.
     */
    @Override
    public void c(c8.c_2 databaseError) {

    }
}
