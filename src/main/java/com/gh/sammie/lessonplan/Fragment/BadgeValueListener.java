/*
 * Updates the dashboard's notification badge from database value events. Each snapshot's child
 * count decides whether the badge is hidden, shows the count or shows "99+", and whether the bell
 * shakes. It writes straight into the DashboardFragment fields given at construction.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.gh.sammie.lessonplan.R;

import java.text.MessageFormat;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class BadgeValueListener implements ValueEventListener {
    public final DashboardFragment fragment;

    public BadgeValueListener(DashboardFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {


        try {

            // Reloaded on each change and kept on the fragment for the branches below; if a
            // NullPointerException is thrown it is logged and any earlier animation stays.
            fragment.bellShakeAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.nice_shake);

        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.d("NullPointer caught", "onDataChange: ");
        }

        // Counts the children directly under the snapshot's node; e.g. 3 children show "3" and 150
        // show "99+".
        int notificationNo = (int) (long) dataSnapshot.indexedNode.node.getChildCount();
        if (notificationNo == 0) {
            fragment.notificationBadge.setVisibility(View.GONE);

            try {
                fragment.bellIcon.clearAnimation();

            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.d("NullPointer Caught", "NullPointer Caught for Animation Cancel ");
            }

        } else if (notificationNo > 99) {


            fragment.notificationBadge.setVisibility(View.VISIBLE);

            fragment.notificationBadge.setText("99+");
            fragment.bellIcon.setAnimation(fragment.bellShakeAnimation);
        } else {

            fragment.notificationBadge.setVisibility(View.VISIBLE);

            // Only counts from 1 to 99 reach here, so MessageFormat prints plain digits.
            fragment.notificationBadge.setText(MessageFormat.format("{0}", notificationNo));
            fragment.bellIcon.setAnimation(fragment.bellShakeAnimation);
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Only logged; the badge keeps its last state.
        Log.d("error", "onCancelled: " + databaseError.getMessage());
    }
}
