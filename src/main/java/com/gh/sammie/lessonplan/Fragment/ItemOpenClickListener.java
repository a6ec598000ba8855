/*
 * Opens the reader screen for a tapped entry of a PDF list, passing only the list position as the
 * "position" int extra. The reader therefore has to resolve the file from a list ordered the same
 * way as the tapped one. The two branches differ only in the cast.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.gh.sammie.lessonplan.ReaderActivities.ReaderBookAct;

/**
 * Open the file on item Click
 */
public final class ItemOpenClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if target is not the type that this kind
                // expects.
                Fragment fragment = (MyLessonPdfFragment) this.target;
                Intent intent = new Intent(fragment.getActivity(), ReaderBookAct.class);
                // Only the index is sent, not the file or its path.
                intent.putExtra("position", position);
                fragment.startActivity(intent);

                Log.e("position", "" + position);
                break;
            }
            default: {
                Fragment fragment = (DashboardFragment) this.target;
                Intent intent = new Intent(fragment.getActivity(), ReaderBookAct.class);
                intent.putExtra("position", position);
                fragment.startActivity(intent);

                Log.e("position", "" + position);
                break;
            }
        }
    }

    public ItemOpenClickListener(MyLessonPdfFragment fragment) {
        kind = 0;
        target = fragment;
    }

    public ItemOpenClickListener(DashboardFragment fragment) {
        kind = 1;
        target = fragment;
    }
}
