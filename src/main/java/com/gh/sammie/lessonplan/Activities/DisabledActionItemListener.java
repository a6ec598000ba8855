/*
 * Item-click listener for HistoryActivity lists that ignores the view, position and long-click
 * flag, and for every item shows the same short "Action disabled by Admin" toast.
 */
package com.gh.sammie.lessonplan.Activities;

import android.view.View;
import android.widget.Toast;

public class DisabledActionItemListener implements listener.CategoryClickListener {
    public final HistoryActivity activity;

    public DisabledActionItemListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        Toast.makeText(activity, "Action disabled by Admin", Toast.LENGTH_SHORT).show();
    }
}
