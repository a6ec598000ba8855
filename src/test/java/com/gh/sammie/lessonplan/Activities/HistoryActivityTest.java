/*
 * Drives the History screen the way a signed-in user reaches it from the dashboard drawer. Rows
 * are written into the database under the user's id before the screen opens. The assertions then
 * read the list's visible texts, its layout and the toasts that taps produce.
 */
package com.gh.sammie.lessonplan.Activities;

import static com.gh.sammie.lessonplan.Activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** The dashboard's History item, for a signed-in user whose History holds `rows`. */
    static HistoryActivity open(Map<String, Object> rows) {
        UserDashboardActivity dashboard = UserDashboardActivityTest.open(false);
        FirebaseDatabase.getInstance().getReference("History")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(rows);
        // A row stored under another user's id must not appear, which is why the list below
        // expects exactly two children.
        FirebaseDatabase.getInstance().getReference("History/someoneElse/h1/id").setValue("ORD-9");
        UserDashboardActivityTest.navigate(dashboard, "History");
        return follow(dashboard, HistoryActivity.class);
    }

    /**
     * Each row carries what the tile shows: the id, the action shown after "Task: ", the price
     * after the currency sign, the email and a timestamp in milliseconds.
     */
    static Map<String, Object> row(String id, long time) {
        return Map.of("id", id, "timeStamp", time, "email", "ama@school.gh", "actionPerformed", "Download",
                "price", "12");
    }

    @Test
    public void theUsersHistoryIsListedAndEveryTapOnlySaysTheActionIsDisabled() {
        HistoryActivity history = open(Map.of("h1", row("ORD-1", 1700000000000L), "h2", row("ORD-2", 1700600000000L)));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup list = history.findViewById(R.id.history_recycler_view);
        assertEquals(2, list.getChildCount());
        String rows = texts(list);
        // The day is matched as one of two adjacent numbers, so the check holds whatever time zone
        // formats the millisecond timestamps.
        assertTrue(rows, rows.matches("ORD-1\nTask: Download\n₵:12\nama@school.gh\n1[45] Nov 2023, \\d\\d:\\d\\d [AP]M\n"
                + "ORD-2\nTask: Download\n₵:12\nama@school.gh\n2[12] Nov 2023, \\d\\d:\\d\\d [AP]M\n"));
        // Ordered by time, and laid out newest first.
        int oldestTop = list.getChildAt(0).getTop();
        // Texts come out oldest first in child order, yet the newer row is drawn above the older
        // one, so the list keeps ascending order while showing the newest row at the top.
        assertTrue(0 < oldestTop && list.getChildAt(1).getBottom() <= oldestTop);

        list.getChildAt(0).performClick();
        assertEquals("Action disabled by Admin", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record first makes the next assertion prove that the second tap
        // raised its own toast.
        ShadowToast.reset();
        // Tapping a view inside the row gives the same toast as tapping the row itself.
        list.getChildAt(1).findViewById(R.id.history_email).performClick();
        assertEquals("Action disabled by Admin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noHistoryShowsTheEmptyView() {
        HistoryActivity history = open(Map.of());

        assertEquals("You have no history", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history.findViewById(R.id.history_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.animationView).getVisibility());
        // The loading dialog is dismissed even when there are no rows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
