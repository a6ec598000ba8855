/*
 * Looks up the name, price and thumbnail views of one tile once, at construction, and registers
 * the holder as the tile's click handler, so a tap anywhere on the tile reaches onClick.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;

import listener.CategoryClickListener;

/**
 * One tile of book_items_list in the category, bulk and free grids. A tap goes to the listener set
 * on the last bind, with the current adapter position.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txtName;
    public TextView txtPrice;
    public ImageView imgThumbnail;
    public CategoryClickListener itemClickListener;

    public ItemViewHolder(View itemView) {
        super(itemView);
        txtName = itemView.findViewById(R.id.book_item_name);
        txtPrice = itemView.findViewById(R.id.book_item_price);
        imgThumbnail = itemView.findViewById(R.id.book_item_image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION when the tile is tapped while its
        // position is still being recomputed, and that value is passed on unchanged.
        itemClickListener.onItemClick(v, getAdapterPosition(), false);
    }
}
