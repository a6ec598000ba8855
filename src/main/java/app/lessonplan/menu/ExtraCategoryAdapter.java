/*
 * Shows Extra_categories items as RecyclerView cards with an image, a title and a gradient
 * background. Each new card's holder finds its views once and registers itself as the click
 * handler. onBindViewHolder copies the item's image, title and gradient into those views and
 * attaches an ExtraCategoryListener. A click forwards the holder's current adapter position to
 * that listener, which chooses the screen by position alone.
 */
package app.lessonplan.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.model.Extra_categories;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class ExtraCategoryAdapter extends RecyclerView.Adapter<ExtraCategoryAdapter.ExtraViewHolder> {

    public ArrayList<Extra_categories> items;

    public Context context;

    public ExtraCategoryAdapter(ArrayList<Extra_categories> items) {
        this.items = items;
    }

    @Override
    public ExtraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_card_design, parent, false);
        return new ExtraViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ExtraCategoryAdapter.ExtraViewHolder holder, int position) {
        Extra_categories extra_categories = items.get(position);
        holder.image.setImageResource(extra_categories.getImage());
        holder.title.setText(extra_categories.getTitle());
        // The model's gradient becomes the whole background of the RelativeLayout container,
        // replacing any background the layout declared.
        holder.background.setBackground(extra_categories.getGradient());

        holder.listener = new ExtraCategoryListener(ExtraCategoryAdapter.this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ExtraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView title;
        public ItemClickListener listener;
        public RelativeLayout background;

        public ExtraViewHolder(View itemView) {
            super(itemView);

            this.background = itemView.findViewById(R.id.background_gradient);

            this.image = itemView.findViewById(R.id.categories_image);
            this.title = itemView.findViewById(R.id.categories_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time rather than captured at bind, so the
            // listener gets the card's current place in the adapter.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
