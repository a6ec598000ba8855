package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.model.User;

/**
 * After the user snapshot loads, it queries product details. If the billing client is not ready,
 * it builds and connects a new one first.
 */
public class BasicSchoolTerm1PurchaseFlow implements c8.o_2 {
    public final BasicSchoolTerm1BookDetail basicSchoolTerm1Detail;

    public BasicSchoolTerm1PurchaseFlow(BasicSchoolTerm1BookDetail basicSchoolTerm1Detail) {
        this.basicSchoolTerm1Detail = basicSchoolTerm1Detail;
    }

    @Override
    public void f(c8.b_2 snapshot) {
        com.gh.sammie.lessonplan.R();
        User user = l8.b_2.b(
                snapshot.a.h.getValue(),
                User.class
        );

        // When b() is true the existing client is reused and queried at once.
        if (basicSchoolTerm1Detail.billingClient.b()) {
            BasicSchoolTerm1BookDetail.querySkuDetails(basicSchoolTerm1Detail);
        } else {
            if (basicSchoolTerm1Detail == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The new client replaces the field, with the activity passed as both arguments after
            // null.
            basicSchoolTerm1Detail.billingClient = new com.android.billingclient.api.b_2(
                    null, basicSchoolTerm1Detail, basicSchoolTerm1Detail
            );
            // The query runs only from this callback with code 0, so it never starts before the
            // connection result arrives.
            basicSchoolTerm1Detail.billingClient.f(new c2.c_2() {
                @Override
                public void a(c2.e_2 result) {
                    if (result.a == 0) {
                        BasicSchoolTerm1BookDetail.querySkuDetails(basicSchoolTerm1Detail);
                    } else {
                        ToastHelper.appendAndShowToast(
                                android.support.v4.media.b_2.a("Error "),
                                result.b,
                                basicSchoolTerm1Detail.getApplicationContext(),
                                Toast.LENGTH_SHORT
                        );
                    }
                }

                @Override
                public void b() {
                }
            });
        }
    }

    /**
     * Read errors are ignored; no purchase starts.
     */
    @Override
    public void c(c8.c_2 error) {
    }
}
