/*
 * Shows the signed-in user's notifications as plain text rows that update live. onCreate ties the
 * list view and adapter to the notifications list, then attaches notificationListener to the
 * user's database node. onDestroy detaches the listener again. Each change rebuilds the whole list
 * from the snapshot, so the rows mirror the node instead of piling up.
 */
package com.gh.sammie.lessonplan.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Lists the signed-in user's notifications, the children of lessonPlan_user_notification/<uid>
 * (the ones the dashboard's badge counts), and keeps the list current while the screen is open.
 */
public class NotificationActivity extends AppCompatActivity {

    public DatabaseReference notificationReference;
    public ListView notificationList;
    public TextView emptyView;
    /**
     * The adapter shows this same list object, so any change to it must be followed by
     * notifyDataSetChanged, as onDataChange does.
     */
    public ArrayList<String> notifications = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public final ValueEventListener notificationListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Cleared first because each callback carries the whole node, not only the changed
            // children.
            notifications.clear();
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                notifications.add(describe(child.getValue()));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.d("NotificationActivity", "onCancelled: " + databaseError.getMessage());
        }
    };

    /**
     * A notification stored as a text is shown as it is; one stored with several fields shows
     * each field's value on a line of its own, in the order of the field names.
     */
    public static String describe(Object value) {
        if (value instanceof Map) {
            StringBuilder text = new StringBuilder();
            // Example: a value {title: "Exam", body: "Tomorrow"} becomes "Tomorrow\nExam", since
            // the TreeMap puts body before title. A plain text value is returned as it is, and
            // null becomes "null".
            for (Object field : new TreeMap<>((Map<?, ?>) value).values()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(field);
            }
            return text.toString();
        }
        return String.valueOf(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        notificationList = findViewById(R.id.notification_list);
        emptyView = findViewById(R.id.txt_no_notification);
        notificationList.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notifications);
        notificationList.setAdapter(adapter);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Objects.requireNonNull(uid);
        notificationReference = FirebaseDatabase.getInstance().getReference("lessonPlan_user_notification").child(uid);
        // keepSynced keeps this node's local copy updated even while no listener is attached.
        notificationReference.keepSynced(true);
        notificationReference.addValueEventListener(notificationListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationReference != null) {
            // The listener object added in onCreate has to be the one passed here, which is why it
            // is kept in a final field rather than created inline.
            notificationReference.removeEventListener(notificationListener);
        }
    }
}
