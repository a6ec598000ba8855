/*
 * Fills the high school term 2 book detail screen when the book's database node loads. The
 * snapshot is mapped to a Books object kept on the screen, and its image, title, price, name,
 * description and file size go into the screen's views. The name is stored as the screen's
 * purchase preference key. A cancelled read changes nothing.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.squareup.picasso.Picasso;

import utils.AppUtils;

public class HighSchoolTerm2BookLoadListener implements ValueEventListener {
    public final HighSchoolTerm2BookDetail detail;

    public HighSchoolTerm2BookLoadListener(HighSchoolTerm2BookDetail highSchoolTerm2BookDetail) {
        this.detail = highSchoolTerm2BookDetail;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The book is stored on the screen before the view updates, so the purchase code can read
        // the same object later.
        detail.book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);
        Picasso.get().load(detail.book.getImage()).into(detail.bookImageView, null);
        detail.collapsingToolbar.setTitle(detail.book.getName());
        // Shows the price after the cedi sign, so a price of 4 becomes "₵4".
        detail.bookPriceView.setText("₵" + detail.book.getPrice());
        detail.bookNameView.setText(detail.book.getName());
        detail.bookDescriptionView.setText("Description: " + detail.book.getDescription());
        // The empty-string joins pass text values, so a null URL or name arrives as "null".
        AppUtils.showFileSize(detail.book.getUrl() + "", detail.book.getName() + "", detail.bookSizeView);
        // The key is the book's name and is set only once a book has been mapped.
        detail.purchasePrefKey = detail.book.getName();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
