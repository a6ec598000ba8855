/*
 * Looks up the tile's views once, in the constructor, so each bind only sets text and images on
 * the cached fields. The holder registers itself as the tile's click listener and forwards each
 * tap to itemClickListener. The adapter must set that listener before the tile can be tapped,
 * because onClick calls it directly.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;

import listener.CategoryClickListener;

/**
 * One tile of book_items_list: the name, price and image views, and the listener the adapter sets
 * on each bind. A tap on the tile goes to that listener with the current adapter position.
 */
public class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView bookName;
    public TextView bookPrice;
    public ImageView bookImage;
    public CategoryClickListener itemClickListener;

    public BookViewHolder(View itemView) {
        super(itemView);
        bookName = itemView.findViewById(R.id.book_item_name);
        bookPrice = itemView.findViewById(R.id.book_item_price);
        bookImage = itemView.findViewById(R.id.book_item_image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it follows inserts and removals. It is
        // RecyclerView.NO_POSITION (-1) while the holder's position is pending, and that value is
        // passed on as it is.
        itemClickListener.onItemClick(v, getAdapterPosition(), false);
    }
}
