/*
 * Lists Junior_categories items as RecyclerView cards showing an image, a title and a description.
 * Holders are built from jhs_viewed_card_design and keep references to the three views. Binding
 * fills those views and sets a JuniorCategoryListener. A card tap sends the holder's adapter
 * position to that listener, so the screen that opens depends on where the item sits in the list.
 */
package app.lessonplan.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Junior_categories;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class JuniorCategoryAdapter extends RecyclerView.Adapter<JuniorCategoryAdapter.JuniorViewHolder> {

    public ArrayList<Junior_categories> items;

    public JuniorCategoryAdapter(ArrayList<Junior_categories> items) {
        this.items = items;
    }

    @Override
    public JuniorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.jhs_viewed_card_design, parent, false);
        return new JuniorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(JuniorCategoryAdapter.JuniorViewHolder holder, int position) {
        Junior_categories junior_categories = items.get(position);
        holder.image.setImageResource(junior_categories.getImage());
        holder.title.setText(junior_categories.getTitle());
        holder.description.setText(junior_categories.getDescription());
        holder.listener = new JuniorCategoryListener(JuniorCategoryAdapter.this);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list; an empty list shows no cards, so no clicks reach
        // a listener.
        return items.size();
    }

    public static class JuniorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView title;
        public TextView description;
        public ItemClickListener listener;

        public JuniorViewHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.mv_image);
            this.title = itemView.findViewById(R.id.txt_title);
            // The description view id here is txt_desc, not the featured_desc used by the Basic
            // card. If the layout lacks this id, findViewById returns null and the setText call in
            // onBindViewHolder throws.
            this.description = itemView.findViewById(R.id.txt_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
