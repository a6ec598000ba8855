/*
 * Click listener for HistoryActivity that does nothing but show a short "Action disabled by Admin"
 * toast; the held activity serves only as the toast context.
 */
package com.gh.sammie.lessonplan.Activities;

import android.view.View;
import android.widget.Toast;

public class DisabledActionClickListener implements View.OnClickListener{
    public final HistoryActivity activity;

    public DisabledActionClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "Action disabled by Admin", Toast.LENGTH_SHORT).show();
    }
}
