package app.bookdetail.callbacks;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.gh.sammie.lessonplan.model.Books;

public class TextBooksDetailLoadListener implements c8.o_2 {
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksDetailLoadListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(c8.c_2 error) {
    }

    @Override
    public void f(c8.b_2 dataSnapshot) {
        // The book must be stored first, because every view update below reads activity.book.
        this.activity.book = l8.b_2.b(dataSnapshot.a.h.getValue(), Books.class);
        com.squareup.picasso.k_2.d().e(activity.book.getImage()).a(activity.bookImageView, null);
        this.activity.collapsingToolbar.setTitle(activity.book.getName());
        // The cedi sign is prefixed to the price, so a price of 5 shows as "₵5".
        this.activity.bookPriceView.setText(android.support.v4.media.b_2.a("₵").append(activity.book.getPrice()).toString());
        this.activity.bookNameView.setText(activity.book.getName());
        this.activity.bookDescriptionView.setText(android.support.v4.media.b_2.a("Description: ").append(activity.book.getDescription()).toString());

        // Here "" + url turns a null URL into the text "null" rather than throwing.
        utils.AppUtils.showFileSize("" + activity.book.getUrl(), android.support.v4.media.b_2.a("").append(activity.book.getName()).toString(), activity.bookSizeView);
        // The book name doubles as the purchase preference key.
        this.activity.purchasePrefKey = activity.book.getName();
    }
}
