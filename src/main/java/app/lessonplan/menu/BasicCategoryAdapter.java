/*
 * Shows a list of Basic_category items in a RecyclerView, one card per item with an image, a title
 * and a description. onCreateViewHolder inflates a card, and its holder looks up the three views
 * once. onBindViewHolder fills them from the item at that position and gives the holder a
 * BasicCategoryListener. A tap on the card goes through the holder's onClick to that listener with
 * the holder's current adapter position, so the screen that opens is fixed by the item's place in
 * the list, not by its content.
 */
package app.lessonplan.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Basic_category;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class BasicCategoryAdapter extends RecyclerView.Adapter<BasicCategoryAdapter.BasicViewHolder> {

    /**
     * The same list object passed to the constructor, not a copy; it is read on every bind and on
     * every count.
     */
    public ArrayList<Basic_category> items;

    public BasicCategoryAdapter(ArrayList<Basic_category> items) {this.items = items;}

    @Override
    public BasicCategoryAdapter.BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_card_design, parent, false);
        return new BasicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BasicCategoryAdapter.BasicViewHolder holder, int position) {

        Basic_category basic_category = items.get(position);

        holder.image.setImageResource(basic_category.getImage());
        holder.title.setText(basic_category.getTitle());
        holder.description.setText(basic_category.getDescription());

        // A fresh listener is made on every bind; it holds no per-item state, so a recycled holder
        // works for whatever position it is bound to next.
        holder.listener = new BasicCategoryListener(BasicCategoryAdapter.this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BasicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

         public ImageView image;
         public TextView title;
         public TextView description;
         public ItemClickListener listener;

        public BasicViewHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.mv_image);
            this.title = itemView.findViewById(R.id.txt_title);
            this.description = itemView.findViewById(R.id.featured_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
