package com.gh.sammie.lessonplan.Activities;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that performs no action; it only shows the "Action disabled by Admin" toast.
 */
public class DisabledActionClickListener implements View.OnClickListener{
    public final HistoryActivity$1 outer;

    public DisabledActionClickListener(HistoryActivity$1 historyActivity$1) {
        this.outer = historyActivity$1;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(outer.activity, "Action disabled by Admin", Toast.LENGTH_SHORT).show();
    }
}
