package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.model.Books;

/**
 * Fills the term 3 detail views from the snapshot, with the price prefixed by the cedi sign.
 */
public class HighSchoolTerm3BookLoader implements c8.o_2 {
    public final HighSchoolTerm3BookDetail highSchoolTerm3Detail;

    public HighSchoolTerm3BookLoader(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
        this.highSchoolTerm3Detail = highSchoolTerm3Detail;
    }

    @Override
    public void f(c8.b_2 snapshot) {
        highSchoolTerm3Detail.book = l8.b_2.b(snapshot.a.h.getValue(), Books.class);
        com.squareup.picasso.k_2.d().e(highSchoolTerm3Detail.book.getImage()).a(highSchoolTerm3Detail.bookImage, null);
        highSchoolTerm3Detail.collapsingToolbar.setTitle(highSchoolTerm3Detail.book.getName());
        // A price of 5 shows as "₵5", with no space or decimals added.
        highSchoolTerm3Detail.priceView.setText(android.support.v4.media.b_2.a("\u20b5").append(highSchoolTerm3Detail.book.getPrice()).toString());
        highSchoolTerm3Detail.nameView.setText(highSchoolTerm3Detail.book.getName());
        highSchoolTerm3Detail.descriptionView.setText(highSchoolTerm3Detail.book.getDescription());
        highSchoolTerm3Detail.book.getName();
    }

    /**
     * Read errors are ignored and leave the views as they were.
     */
    @Override
    public void c(c8.c_2 error) {

    }
}
