/*
 * Lays out the dashboard layout in a bare Activity and checks that the row with navigation arrows
 * scrolls its inner list by half the list's width per arrow click.
 */
package com.gh.sammie.lessonplan.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gh.sammie.lessonplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewWithNavigationArrowsTest {

    /** The dashboard's rows: the right arrow scrolls the row on by half its width, the left arrow back. */
    @Test
    public void theArrowsScrollTheRowByHalfItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_user_dashboardragment);
        // Idling lets layout run; without a measured width, half of zero would make the scroll
        // checks pass trivially.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerViewWithNavigationArrows row = activity.findViewById(R.id.basic_school_recycler);
        // Child 0 is the scrolled list, child 1 the left arrow and child 2 the right arrow.
        View list = row.getChildAt(0);
        assertTrue(list.getWidth() > 0);

        row.getChildAt(2).performClick();
        // Integer division: a width of 1080 gives a scroll of 540, and an odd width drops the half
        // pixel.
        assertEquals(list.getWidth() / 2, list.getScrollX());

        row.getChildAt(1).performClick();
        assertEquals(0, list.getScrollX());
    }
}
