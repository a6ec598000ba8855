/*
 * Single-method callback for dashboard card taps. Unlike CategoryClickListener, it carries no
 * long-press flag.
 */
package listeners;

import android.view.View;

/**
 * What a card of the dashboard's category rows does when tapped, by its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
