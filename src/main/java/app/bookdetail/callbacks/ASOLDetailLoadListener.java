/*
 * Fills a book detail screen from one database snapshot. The snapshot is mapped to a Books object
 * and stored in the activity's book field, where other code can read it. Its fields then feed the
 * image, toolbar title, price, name, description and file-size views. A cancelled read is ignored,
 * so the views keep whatever they showed before.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ASOLDetailLoadListener implements ValueEventListener {
    public final ASOLDetailFragmentActivity activity;

    public ASOLDetailLoadListener(ASOLDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        this.activity.book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);
        com.squareup.picasso.Picasso.get().load(activity.book.getImage()).into(activity.bookImageView, null);
        this.activity.collapsingToolbar.setTitle(activity.book.getName());
        // The price gets a cedi sign with no space in between, so a price of 15 shows as "₵15".
        this.activity.priceView.setText(new StringBuilder("₵").append(activity.book.getPrice()).toString());
        this.activity.bookNameView.setText(activity.book.getName());
        this.activity.descriptionView.setText(new StringBuilder("Description: ").append(activity.book.getDescription()).toString());

        // Concatenating with "" turns a null URL or a null name into the text "null", so
        // showFileSize never receives null here.
        utils.AppUtils.showFileSize("" + activity.book.getUrl(), new StringBuilder("").append(activity.book.getName()).toString(), activity.sizeView);
    }
}
