/*
 * Responds to a long press on an entry of a PDF list by showing a three-option dialog. The choice
 * is handled by a FileActionClickListener that holds the same fragment and the pressed position.
 * The constructor used decides which fragment type the target is cast to. The order of the option
 * array sets the which values that FileActionClickListener tests, so reordering it changes which
 * action runs.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                MyLessonPdfFragment fragment = (MyLessonPdfFragment) this.target;
                Log.d("LessonPlan", "pos: " + position);
                // Index 0 is Delete, 1 is Print and 2 is Open With; FileActionClickListener relies
                // on this order.
                CharSequence[] options = {"Delete", "Print", "Open With"};
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                AlertController.AlertParams params = builder.a;
                params.d = "Pick an option";
                FileActionClickListener listener = new FileActionClickListener(fragment, position);
                params.o = options;
                params.q = listener;

                builder.show();
                break;
            }
            default: {
                DashboardFragment fragment = (DashboardFragment) this.target;
                Log.d("LessonPlan", "pos: " + position);
                CharSequence[] options = {"Delete", "Print", "Open With"};
                // This branch gets its Context with requireContext, which throws if the fragment
                // is detached; the other branch uses getActivity.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
                AlertController.AlertParams params = builder.a;
                params.d = "Pick an option";
                FileActionClickListener listener = new FileActionClickListener(fragment, position);
                params.o = options;
                params.q = listener;

                builder.show();
                break;
            }
        }
        // Returning true marks the long press as handled in both branches.
        return true;
    }

    public ItemLongClickListener(MyLessonPdfFragment fragment) {
        kind = 0;
        target = fragment;
    }

    public ItemLongClickListener(DashboardFragment fragment) {
        kind = 1;
        target = fragment;
    }
}
