/*
 * Realtime Database value listener that fills the high-school term 1 book detail screen. Each data
 * change maps the snapshot into a Books object on the activity, then reads that object to set the
 * image, toolbar title, price, name, description and file size. It writes straight into the
 * activity's public view fields, so those views must exist before the listener is registered.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.model.Books;
import com.squareup.picasso.Picasso;

import utils.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

public class HighTerm1BookLoadListener implements ValueEventListener {
    public final HighSchoolTerm1BookDetail activity;

    public HighTerm1BookLoadListener(HighSchoolTerm1BookDetail activity) {
        this.activity = activity;
    }

    /**
     * Empty, so a cancelled read leaves the screen unchanged.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Every line below reads this field, so it must be assigned before the views are updated.
        this.activity.book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node
                .getValue(), Books.class);
        Picasso.get()
                .load(this.activity.book.getImage())
                .into(this.activity.bookImage, null);
        this.activity.toolbar.setTitle(this.activity.book.getName());
        // Adds the cedi sign before the price, so 12 shows as ₵12.
        this.activity.bookPrice.setText("₵" + this.activity.book.getPrice());
        this.activity.bookName.setText(this.activity.book.getName());
        this.activity.bookDescription.setText("Description: " + this.activity.book.getDescription());
        // The "" + prefix turns a missing url or name into the text "null" instead of passing
        // null.
        AppUtils.showFileSize("" + this.activity.book.getUrl(), "" + this.activity.book.getName(), this.activity.sizeView);
        this.activity.selectedBookName = this.activity.book.getName();
    }
}
