package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;

import utils.AppUtils;

/**
 * Fills the freebie screen from the snapshot. Price always shows the "free" string, whatever the
 * stored price is.
 */
public class FreebiesBookLoader implements c8.o_2 {
    public final FreebiesBookDetail freebiesDetail;

    public FreebiesBookLoader(FreebiesBookDetail freebiesDetail) {
        this.freebiesDetail = freebiesDetail;
    }

    @Override
    public void f(c8.b_2 snapshot) {
        // Replaces book on every snapshot. The download starter later reads its name and URL from
        // here.
        freebiesDetail.book = l8.b_2.b(
                snapshot.a.h.getValue(),
                Books.class
        );

        com.squareup.picasso.k_2.d().e(freebiesDetail.book.getImage()).a(freebiesDetail.bookImage, null);
        freebiesDetail.collapsingToolbar.setTitle(freebiesDetail.book.getName());
        freebiesDetail.priceTextView.setText(freebiesDetail.getString(R.string.free));
        freebiesDetail.nameTextView.setText(freebiesDetail.book.getName());
        freebiesDetail.descriptionTextView.setText(
                android.support.v4.media.b_2.a("Description: ")
                        .append(freebiesDetail.book.getDescription())
                        .toString()
        );
        // "" + url turns a null URL into the text "null" instead of throwing.
        AppUtils.loadFileSize(
                "" + freebiesDetail.book.getUrl(),
                android.support.v4.media.b_2.a("").append(freebiesDetail.book.getName()).toString(),
                freebiesDetail.sizeTextView
        );

    }

    /**
     * Read errors are ignored and leave the views as they were.
     */
    @Override
    public void c(c8.c_2 error) {

    }
}
