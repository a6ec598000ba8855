/*
 * Fills the bulk-book screen from a database snapshot. The value is mapped to a Books object kept
 * on the screen, and its fields set the image, toolbar title, price, name, description and file
 * size. The book name is also stored as the screen's prefKey.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.model.Books;

import utils.AppUtils;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class BulkBookLoader implements ValueEventListener {
    public final BulkBookDetail bulkDetail;

    public BulkBookLoader(BulkBookDetail bulkDetail) {
        this.bulkDetail = bulkDetail;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Map the snapshot data to the Book object
        bulkDetail.book = CustomClassMapper.convertToCustomClass(
                snapshot.indexedNode.node.getValue(),
                Books.class
        );

        // Load the book image using Picasso
        com.squareup.picasso.Picasso.get().load(bulkDetail.book.getImage()).into(bulkDetail.bookImage, null);

        // Set book details in the UI elements
        bulkDetail.collapsingToolbar.setTitle(bulkDetail.book.getName());
        bulkDetail.priceView.setText(new StringBuilder("\u20b5").append(bulkDetail.book.getPrice()).toString());
        bulkDetail.nameView.setText(bulkDetail.book.getName());
        bulkDetail.descriptionView.setText(new StringBuilder("Description: ").append(bulkDetail.book.getDescription()).toString());
        // Concatenating with "" turns a null url into the text null instead of passing null on.
        AppUtils.showFileSize(
                "" + bulkDetail.book.getUrl(),
                new StringBuilder("").append(bulkDetail.book.getName()).toString(),
                bulkDetail.sizeView
        );

        // Set last, so prefKey holds the name from the most recent snapshot.
        bulkDetail.prefKey = bulkDetail.book.getName();
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
