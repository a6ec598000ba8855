/*
 * Fills the term 3 book detail screen from a database snapshot. The snapshot is mapped to a Books
 * object stored on the screen, and then its image, name, price, description and file size are
 * shown. The book name is also kept as the screen's purchase flag key. Cancelled reads are
 * ignored.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.squareup.picasso.Picasso;

import utils.AppUtils;

public class BasicSchoolTerm3BookLoadListener implements ValueEventListener {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3BookLoadListener(BasicSchoolTerm3BookDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Every line below reads this object, so a missing record shows nothing.
        detail.book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);
        if (detail.book == null) return;
        Picasso.get().load(detail.book.getImage()).into(detail.bookImageView, null);
        detail.collapsingToolbar.setTitle(detail.book.getName());
        // The price is prefixed with the cedi sign, so a price of 5 shows as "₵5".
        detail.priceView.setText("₵" + detail.book.getPrice());
        detail.bookNameView.setText(detail.book.getName());
        detail.descriptionView.setText("Description: " + detail.book.getDescription());
        // Joining with an empty string turns a null URL or name into the text "null" instead of
        // passing null.
        AppUtils.showFileSize(detail.book.getUrl() + "", detail.book.getName() + "", detail.sizeView);
        // The key changes only after a non-null book loads, so until then it keeps its earlier
        // value.
        detail.purchaseFlagKey = detail.book.getName();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
