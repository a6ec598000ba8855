/*
 * Fills the book detail screen from a database snapshot. The snapshot's value is mapped to a Books
 * object and stored on the detail activity, and that object then drives the cover image, toolbar
 * title, price, name, description and file size views.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.model.Books;

import utils.AppUtils;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class BasicSchoolTerm1ValueListener implements ValueEventListener {
    public final BasicSchoolTerm1BookDetail detail;

    public BasicSchoolTerm1ValueListener(BasicSchoolTerm1BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // detail.book is replaced on every change event, so any later reads of it on the activity
        // see the newest values.
        detail.book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);
        com.squareup.picasso.Picasso.get()
                .load(detail.book.getImage())

                .into(detail.imageView, null);
        detail.collapsingToolbar.setTitle(detail.book.getName());
        // The price gets a cedi sign prefix, so a price of 12 shows as ₵12.
        detail.priceView.setText(new StringBuilder("₵").append(detail.book.getPrice()).toString());
        detail.nameView.setText(detail.book.getName());
        detail.descriptionView.setText(new StringBuilder("Description: ").append(detail.book.getDescription()).toString());

        // Concatenating with "" and StringBuilder.append both turn a null url or name into the
        // text null rather than throwing.
        AppUtils.showFileSize("" + detail.book.getUrl(), new StringBuilder("").append(detail.book.getName()).toString(), detail.sizeView);

        // The purchase key is the book name itself, so two books with the same name share one key.
        detail.purchasePrefKey= detail.book.getName();



    }

 
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
