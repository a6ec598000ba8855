/*
 * Reads the AdminAccount snapshot as an updateChoice and stores it in activity.updateInfo. It then
 * attaches an UpdateCheckListener to activity.appUpdateTask on the main thread, so the admin's
 * choice is applied once update info arrives. The activity must assign appUpdateTask before
 * registering this listener, and UserDashboardActivity does.
 */
package com.gh.sammie.lessonplan.Activities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.gh.sammie.lessonplan.model.updateChoice;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

// Starts the update flow that the admin account asks for.
public class UpdateStateListener implements ValueEventListener {
    public final UserDashboardActivity
            activity;

    public UpdateStateListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // An empty node leaves updateInfo unchanged and attaches nothing.
        if (!dataSnapshot.indexedNode.node.isEmpty()) {
            activity.updateInfo = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), updateChoice.class);


            // Only the exact string "immediate" picks variant 2; "Immediate", "flexible" or any
            // other value falls through to variant 3.
            if (activity.updateInfo.getUpdate().equals("immediate")) {
                activity.appUpdateTask.addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD, new UpdateCheckListener(activity, 2)
                );
                Log.e("UserDashboardActivity", "jordanDev: IMMEDIATE");
            } else {
                activity.appUpdateTask.addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD, new UpdateCheckListener(activity, 3)
                );
                Log.e("UserDashboardActivity", "jordanDev: FLEXIBLE");
            }
        }
    }

    /**
     * Cancellation is ignored, so a refused read simply starts no update flow.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
