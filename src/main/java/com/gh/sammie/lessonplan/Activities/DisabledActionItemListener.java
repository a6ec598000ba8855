package com.gh.sammie.lessonplan.Activities;

import android.view.View;
import android.widget.Toast;

/**
 * Item listener that ignores position and the long-click flag; every tap only shows the "Action
 * disabled by Admin" toast.
 */
public class DisabledActionItemListener implements d3.b_2 {
    public final HistoryActivity$1 outer;

    public DisabledActionItemListener(HistoryActivity$1 historyActivity$1) {
        this.outer = historyActivity$1;
    }

    @Override
    public void b(View view, int position, boolean isLongClick) {
        Toast.makeText(outer.activity, "Action disabled by Admin", Toast.LENGTH_SHORT).show();
    }
}
