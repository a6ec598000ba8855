package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.model.Books;

import utils.AppUtils;

/**
 * Fills the bulk detail views from the snapshot and records the book name as prefKey.
 */
public class BulkBookLoader implements c8.o_2 {
    public final BulkBookDetail bulkDetail;

    public BulkBookLoader(BulkBookDetail bulkDetail) {
        this.bulkDetail = bulkDetail;
    }

    @Override
    public void f(c8.b_2 snapshot) {
        // Map the snapshot data to the Book object
        bulkDetail.book = l8.b_2.b(
                snapshot.a.h.getValue(),
                Books.class
        );

        // Load the book image using Picasso
        com.squareup.picasso.k_2.d().e(bulkDetail.book.getImage()).a(bulkDetail.bookImage, null);

        // Set book details in the UI elements
        bulkDetail.collapsingToolbar.setTitle(bulkDetail.book.getName());
        bulkDetail.priceView.setText(android.support.v4.media.b_2.a("\u20b5").append(bulkDetail.book.getPrice()).toString());
        bulkDetail.nameView.setText(bulkDetail.book.getName());
        bulkDetail.descriptionView.setText(android.support.v4.media.b_2.a("Description: ").append(bulkDetail.book.getDescription()).toString());
        // "" + url turns a null URL into the text "null" instead of throwing.
        AppUtils.loadFileSize(
                "" + bulkDetail.book.getUrl(),
                android.support.v4.media.b_2.a("").append(bulkDetail.book.getName()).toString(),
                bulkDetail.sizeView
        );

        // prefKey is the plain book name, so two books with the same name share one key.
        bulkDetail.prefKey = bulkDetail.book.getName();
    }

    @Override
    public void c(c8.c_2 error) {
    }
}
