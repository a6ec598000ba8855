/*
 * Maps a database snapshot to a Books object, stores it on the exam detail activity, and fills the
 * activity's image, toolbar title, price, name, description and size views from it. The book name
 * becomes the activity's purchased-preference key. Cancelled reads do nothing.
 */
package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.model.Books;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.squareup.picasso.Picasso;

import utils.AppUtils;

public class ExamBookLoadListener implements ValueEventListener {
    public final ExamDetailActivity activity;

    public ExamBookLoadListener(ExamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The book is stored on the activity before any view reads it, so later code on the
        // activity sees this same object.
        activity.book = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), Books.class);

        Picasso.get().load(activity.book.getImage()).into(activity.bookImage, null);

        activity.collapsingToolbar.setTitle(activity.book.getName());
        // A price of 10 shows as "₵10".
        activity.priceText.setText("₵" + activity.book.getPrice());
        activity.nameText.setText(activity.book.getName());
        activity.descriptionText.setText("Description: " + activity.book.getDescription());

        // Joining with an empty string turns both values into strings, so a null becomes "null".
        AppUtils.showFileSize(activity.book.getUrl() + "", activity.book.getName() + "", activity.sizeText);

        activity.purchasedPrefKey = activity.book.getName();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

}
