package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.model.Books;

import util.AppUtils;

public class BasicSchoolTerm1ValueListener implements c8.o_2 {
    public final BasicSchoolTerm1BookDetail detail;

    public BasicSchoolTerm1ValueListener(BasicSchoolTerm1BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void f(c8.b_2 dataSnapshot) {
        // Replaces detail.book on every snapshot, so the views below always show the latest
        // values.
        detail.book = l8.b_2.b(dataSnapshot.a.h.getValue(), Books.class);
        com.squareup.picasso.k_2.d()
                .e(detail.book.getImage())

                .a(detail.imageView, null);
        detail.collapsingToolbar.setTitle(detail.book.getName());
        // The price gets a cedi sign in front, so a price of 10 shows as "₵10".
        detail.priceView.setText(android.support.v4.media.b_2.a("₵").append(detail.book.getPrice()).toString());
        detail.nameView.setText(detail.book.getName());
        detail.descriptionView.setText(android.support.v4.media.b_2.a("Description: ").append(detail.book.getDescription()).toString());

        // A null url becomes the text "null" here instead of throwing.
        AppUtils.displayFileSize("" + detail.book.getUrl(), android.support.v4.media.b_2.a("").append(detail.book.getName()).toString(), detail.sizeView);

        // The book name is used as the purchase key, so books with the same name share it.
        detail.purchasePrefKey= detail.book.getName();



    }

 
    @Override
    public void c(c8.c_2 databaseError) {

    }
}
