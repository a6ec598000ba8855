/*
 * Fills the dashboard's navigation header from the signed-in user's Users/<uid> profile each time
 * that node changes. It also stores the converted User in activity.currentUserObj.
 */
package com.gh.sammie.lessonplan.Activities;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gh.sammie.lessonplan.model.User;
import com.squareup.picasso.Picasso;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class UserInfoListener implements ValueEventListener {
        public final UserDashboardActivity activity;
        public UserInfoListener(UserDashboardActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // A snapshot with no value yields a null User, and the guarded calls below handle that
            // case.
            activity.currentUserObj = CustomClassMapper.convertToCustomClass(dataSnapshot.indexedNode.node.getValue(), User.class);
            String image = null;
            try {
                // A null currentUserObj lands in this catch, leaving image null, so no photo is
                // loaded later.
                image = activity.currentUserObj.getImage();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Log.d("userInfo NUll", "onDataChange: ");
            }
            activity.navUserMail.setText(activity.userEmail);
            // The auth display name wins. The profile name is used only when that name is null or
            // empty, and a failure there shows an "Error" toast.
            if (!TextUtils.isEmpty(activity.userName)) {
                activity.navUsername.setText(activity.userName);
            } else {
                try {
                    activity.navUsername.setText(activity.currentUserObj.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity.context, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            if (!TextUtils.isEmpty(image))
                Picasso.get().load(activity.currentUserObj.getImage())
                        .into(activity.navUserPhoto, null);
        }

        /**
         * Cancellation is ignored and the header keeps its current values.
         */
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    }
