package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.model.User;

/**
 * On each user snapshot, makes sure the billing client can be used before querying products for
 * the exam screen.
 */
public class ExamDetailValueListener implements c8.o_2 {
    public final ExamDetailActivity activity;

    public ExamDetailValueListener(ExamDetailActivity activity){
        this.activity = activity;
    }

    
    @Override
    public void f(c8.b_2 dataSnapshot) {
        com.gh.sammie.lessonplan.R();
        User user = l8.b_2.b(dataSnapshot.a.h.getValue(), User.class);

        // When b() is true the current client is reused; otherwise a new client replaces it and
        // the query waits for f's callback.
        if (activity.billingClient.b()) {
            ExamDetailActivity.querySkuDetails(activity);
        } else {
            // the billing client needs a context
            if (activity == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
           activity.billingClient=  new com.android.billingclient.api.b_2(null, activity, activity);
            //start the connection after initilize the billing client
            activity.billingClient.f(new c2.c_2() {
                @Override
                public void a(c2.e_2 billingResult) {
                    // Only an a of 0 runs the query; any other result toasts b and stops.
                    if (billingResult.a == 0) {
                        ExamDetailActivity.querySkuDetails(activity);

                    } else {
                        Context applicationContext = activity.getApplicationContext();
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
