/*
 * Caches the tile's title and image views from the shared book_items_list layout, using the book
 * name id for the title; there is no price field. The holder is its own click listener and
 * forwards taps to clickListener, which must be set before the tile can be tapped.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;

import listener.CategoryClickListener;

/**
 * One tile of book_items_list in the text-book category grid: its title and image. A tap goes to
 * the listener set on the last bind, with the current adapter position.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public ImageView imageView;
    public CategoryClickListener clickListener;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.book_item_name);
        imageView = itemView.findViewById(R.id.book_item_image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is taken at tap time, so it matches the item currently bound, even after
        // list changes.
        clickListener.onItemClick(v, getAdapterPosition(), false);
    }
}
