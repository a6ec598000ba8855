/*
 * Fills the term-3 book screen from a database snapshot. The value is mapped to a Books object
 * kept on the screen, and its image, name, price and description go to the views.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class HighSchoolTerm3BookLoader implements ValueEventListener {
    public final HighSchoolTerm3BookDetail highSchoolTerm3Detail;

    public HighSchoolTerm3BookLoader(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
        this.highSchoolTerm3Detail = highSchoolTerm3Detail;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        highSchoolTerm3Detail.book = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), Books.class);
        com.squareup.picasso.Picasso.get().load(highSchoolTerm3Detail.book.getImage()).into(highSchoolTerm3Detail.bookImage, null);
        highSchoolTerm3Detail.collapsingToolbar.setTitle(highSchoolTerm3Detail.book.getName());
        highSchoolTerm3Detail.priceView.setText(new StringBuilder("\u20b5").append(highSchoolTerm3Detail.book.getPrice()).toString());
        highSchoolTerm3Detail.nameView.setText(highSchoolTerm3Detail.book.getName());
        // Unlike the bulk and free-book loaders, the description has no 'Description: ' label and
        // no file size is shown.
        highSchoolTerm3Detail.descriptionView.setText(highSchoolTerm3Detail.book.getDescription());
        highSchoolTerm3Detail.book.getName();
    }

    /**
     * A cancelled read leaves the screen unchanged.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }
}
