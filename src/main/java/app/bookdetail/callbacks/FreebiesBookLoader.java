/*
 * Fills the free-book screen from a database snapshot. The value is mapped to a Books object kept
 * on the screen, and its image, name, description and file size are shown. The price view gets the
 * R.string.free text rather than the book's price.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Books;

import utils.AppUtils;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class FreebiesBookLoader implements ValueEventListener {
    public final FreebiesBookDetail freebiesDetail;

    public FreebiesBookLoader(FreebiesBookDetail freebiesDetail) {
        this.freebiesDetail = freebiesDetail;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Kept on the screen because FreebiesDownloadStarter later reads this book for its name,
        // url and history fields.
        freebiesDetail.book = CustomClassMapper.convertToCustomClass(
                snapshot.indexedNode.node.getValue(),
                Books.class
        );

        // The null callback means Picasso reports neither success nor failure of the image load.
        com.squareup.picasso.Picasso.get().load(freebiesDetail.book.getImage()).into(freebiesDetail.bookImage, null);
        freebiesDetail.collapsingToolbar.setTitle(freebiesDetail.book.getName());
        freebiesDetail.priceTextView.setText(freebiesDetail.getString(R.string.free));
        freebiesDetail.nameTextView.setText(freebiesDetail.book.getName());
        freebiesDetail.descriptionTextView.setText(
                new StringBuilder("Description: ")
                        .append(freebiesDetail.book.getDescription())
                        .toString()
        );
        // Prefixing "" turns a null url into the text null before it is passed on.
        AppUtils.showFileSize(
                "" + freebiesDetail.book.getUrl(),
                new StringBuilder("").append(freebiesDetail.book.getName()).toString(),
                freebiesDetail.sizeTextView
        );

    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
