/*
 * Callback interface that the book, category and history view holders call on a tap. The holders
 * shown always pass false for isLongClick.
 */
package listener;

import android.view.View;

/**
 * What a row of a book, category or history list does when tapped. position is the holder's
 * adapter position; isLongClick tells a long press from a tap.
 */
public interface CategoryClickListener {
    void onItemClick(View view, int position, boolean isLongClick);
}
