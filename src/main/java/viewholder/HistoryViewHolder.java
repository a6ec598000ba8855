/*
 * Finds the five text views of a history row once, at construction, so each bind only writes text.
 * The holder listens for row taps itself and hands them to listener with false for isLongClick.
 * listener must be set before the row can be tapped.
 */
package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.sammie.lessonplan.R;

import listener.CategoryClickListener;

/**
 * One row of recycler_item_history_layout: order id, time, email, action and price. A tap on the
 * row goes to the listener set on the last bind, with the current adapter position.
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView orderId;
    public TextView userTime;
    public TextView userEmail;
    public TextView actionPerformed;
    public TextView userPrice;
    public CategoryClickListener listener;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        orderId = itemView.findViewById(R.id.history_order_id);
        userTime = itemView.findViewById(R.id.history_time);
        userEmail = itemView.findViewById(R.id.history_email);
        actionPerformed = itemView.findViewById(R.id.history_action);
        userPrice = itemView.findViewById(R.id.history_price);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read on each tap. It gives the row's current index in the adapter's
        // data, or NO_POSITION (-1) while an update is pending.
        listener.onItemClick(v, getAdapterPosition(), false);
    }
}
