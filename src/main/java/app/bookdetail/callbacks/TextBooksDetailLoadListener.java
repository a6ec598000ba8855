/*
 * Loads one text book's record into its detail screen. The snapshot becomes a Books object in the
 * activity's book field, which then drives the image, toolbar title, price with a cedi sign, name,
 * description and file-size views. The book's name also becomes the activity's purchase key. A
 * cancelled read leaves everything as it was.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class TextBooksDetailLoadListener implements ValueEventListener {
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksDetailLoadListener(TextBooksDetailFragmentActivity activity) {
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
        // No space follows the sign, so a price of 20 reads "₵20".
        this.activity.bookPriceView.setText(new StringBuilder("₵").append(activity.book.getPrice()).toString());
        this.activity.bookNameView.setText(activity.book.getName());
        this.activity.bookDescriptionView.setText(new StringBuilder("Description: ").append(activity.book.getDescription()).toString());

        // Concatenation with "" means a null URL or name arrives as the text "null", not as null.
        utils.AppUtils.showFileSize("" + activity.book.getUrl(), new StringBuilder("").append(activity.book.getName()).toString(), activity.bookSizeView);
        // The key is set only after the views are filled, and it equals the book's name, so two
        // books with the same name share one key.
        this.activity.purchasePrefKey = activity.book.getName();
    }
}
