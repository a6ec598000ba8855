/*
 * Drives the dashboard's category and book grids the way a user does. Helpers sign a user in
 * through FirebaseAuth, write rows with FirebaseDatabase and build UserDashboardActivity. They
 * drain the main looper after each step so that listeners, posted work and fragment swaps run
 * before any assertion. Tiles are taken from RecyclerViews, and texts and buttons are found by
 * walking view trees. Started screens are popped from the activity's shadow, and the connection is
 * cut by clearing the active network. The helpers are public static because the other dashboard
 * test classes reuse them.
 */
package com.gh.sammie.lessonplan.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.sammie.lessonplan.Activities.UserDashboardActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.gh.sammie.lessonplan.ListActivities.BasicTerm1ListActivity;
import com.gh.sammie.lessonplan.ListActivities.ExamListActivity;
import com.gh.sammie.lessonplan.ListActivities.TextBooksFragmentListActivity;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The category and book grids of the dashboard, opened from its rows and drawer as the user does. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentsTest {

    /**
     * setValue's Task is not awaited, so callers run idle() before the UI has to show the change.
     * A null value removes the node, which the badge test relies on.
     */
    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** A signed-in user's dashboard, as the app shows it after sign-in. */
    public static Activity dashboard() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // getCurrentUser is read on the next line without waiting on this call's Task, so the user
        // must already be signed in when the call returns.
        auth.createUserWithEmailAndPassword("ama@school.gh", "secret1");
        put("Users/" + auth.getCurrentUser().getUid(), Map.of("name", "Ama", "email", "ama@school.gh"));
        // The user and their Users row both exist before the activity is built, so the dashboard
        // finds them as it starts. setup() takes the activity through create, start, resume and
        // visible.
        Activity activity = Robolectric.buildActivity(UserDashboardActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task already due on the main looper, such as database callbacks and fragment
        // transactions. Delayed tasks, like the three-second reload, still wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Item i of the first RecyclerView under the view with this id. */
    public static View tile(Activity activity, int id, int i) {
        // getChildAt counts laid-out children, so i is a position among attached rows and not an
        // adapter position. An index past them gives null, and the click then throws.
        return recycler(activity.findViewById(id)).getChildAt(i);
    }

    public static RecyclerView recycler(View view) {
        // The search is depth-first with the view itself checked first, so the first RecyclerView
        // in layout order wins. It returns null when there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The ViewGroup test sits in the loop condition, so a plain view runs no iterations and
        // falls through.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, and empty
        // TextViews add nothing. The list therefore holds only what the user sees, in depth-first
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    public static void drawer(Activity activity, String item) {
        // find needs the drawer label exactly as the menu shows it. Without a match it returns
        // null and performClick throws.
        find(activity.findViewById(R.id.navigation_view), item).performClick();
        idle();
    }

    public static String pageTitle(Activity activity) {
        // Tests read the title only after idle(), so any pending page change has already run.
        return ((TextView) activity.findViewById(R.id.txt_page_title)).getText().toString();
    }

    public static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start. An empty queue gives null and the next line throws. Implicit intents are read
        // from the shadow directly instead.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static void offline(Activity activity) {
        // A null active network makes any ConnectivityManager check report no connection for the
        // rest of the test.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A finger pulls the content of the swipe layout down by 300 pixels. */
    public static void pull(View swipe) {
        // All events share down time t and come 50 ms apart. y goes 10, 150, 310, two moves so
        // that one can start the drag and the next carry it. The final idle() runs the refresh the
        // release triggers.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 310, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 310, 0));
        idle();
    }

    public static List<String> latestDialog() {
        // getLatestDialog returns the last dialog created, shown or not. The assertion requires
        // that it is still on screen before its texts are read in tree order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    public static void press(Dialog dialog, String button) {
        // The button is matched by its exact text, and idle() runs whatever the click queues.
        find(dialog.getWindow().getDecorView(), button).performClick();
        idle();
    }

    public static View find(View view, String text) {
        // Matches the whole text exactly, depth-first, and returns the first match or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void basicTerm1RowShowsItsClassesAndATapOpensTheirBookList() {
        put("Classes/c1", Map.of("name", "Primary 4"));
        Activity activity = dashboard();

        // The idle lets the page swap and its database read finish before the grid is read.
        tile(activity, R.id.basic_school_recycler, 0).performClick();
        idle();

        assertEquals("Basic Term 1", pageTitle(activity));
        View item = tile(activity, R.id.recycler_books, 0);
        assertEquals("Primary 4", ((TextView) item.findViewById(R.id.book_item_name)).getText().toString());
        item.performClick();
        // The class tile passes its key "c1" as CategoryId and its name as CategoryName.
        Intent list = started(activity, BasicTerm1ListActivity.class);
        assertEquals("c1", list.getStringExtra("CategoryId"));
        assertEquals("Primary 4", list.getStringExtra("CategoryName"));
        activity.findViewById(R.id.search_icon).performClick();
        // Search gets the page label as SearchId, here the same text as the title.
        assertEquals("Basic Term 1", started(activity, SearchActivity.class).getStringExtra("SearchId"));
    }

    @Test
    public void examsFromTheCategoriesRowListExamClassesAndOpenTheExamList() {
        put("exam_classes/e1", Map.of("name", "BECE Mock"));
        Activity activity = dashboard();

        // Index 3 of the categories row is the exam entry, as the title assertion confirms.
        tile(activity, R.id.categories_recycler, 3).performClick();
        idle();

        assertEquals("Exam Questions", pageTitle(activity));
        tile(activity, R.id.recycler_books, 0).performClick();
        Intent list = started(activity, ExamListActivity.class);
        assertEquals("e1", list.getStringExtra("CategoryId"));
        assertEquals("BECE Mock", list.getStringExtra("CategoryName"));
        activity.findViewById(R.id.search_icon).performClick();
        // The exam page's SearchId is "Exams", which differs from its title "Exam Questions".
        assertEquals("Exams", started(activity, SearchActivity.class).getStringExtra("SearchId"));
    }

    @Test
    public void textBooksFromTheDrawerOpenTheTextBookList() {
        put("TextBook Category/t1", Map.of("name", "English"));
        Activity activity = dashboard();

        drawer(activity, "Text books");

        // The text-book grid shows only the category name, with no price text.
        assertEquals(List.of("English"), texts(activity.findViewById(R.id.recycler_books)));
        tile(activity, R.id.recycler_books, 0).performClick();
        Intent list = started(activity, TextBooksFragmentListActivity.class);
        assertEquals("t1", list.getStringExtra("CategoryId"));
        assertEquals("English", list.getStringExtra("CategoryName"));
    }

    @Test
    public void aTextBooksRefreshStopsTheAdapterItReplaces() {
        put("TextBook Category/t1", Map.of("name", "English"));
        Activity activity = dashboard();
        drawer(activity, "Text books");
        RecyclerView grid = activity.findViewById(R.id.recycler_books);
        // The adapter is kept from before the pull so it can be checked after it is replaced.
        RecyclerView.Adapter<?> before = grid.getAdapter();

        pull(activity.findViewById(R.id.swipeHomeLayout));

        assertEquals(List.of("English"), texts(grid));
        // The grid still shows English through a new adapter, while the old one now reports zero
        // items.
        assertEquals(0, before.getItemCount());
    }

    @Test
    public void bulkAndFreebiesGridsShowBooksAndOpenTheirDetailWithTheirExtra() {
        put("BulkDatabase/b1", Map.of("name", "All terms pack", "price", "120"));
        put("Freebies/f1", Map.of("name", "Scheme", "price", "0"));
        Activity activity = dashboard();

        // Tile 0 of the categories row opens the bulk grid. "All terms pack" has 14 characters and
        // is shown as its first 12 plus "...", and its price "120" is shown as "GH ₵120".
        tile(activity, R.id.categories_recycler, 0).performClick();
        idle();
        assertEquals(List.of("All terms pa...", "GH ₵120"), texts(activity.findViewById(R.id.recycler_books)));
        tile(activity, R.id.recycler_books, 0).performClick();
        // Each detail screen gets its own extra key: "BookIdBookId" for bulk books and
        // "BookIdFree" for freebies.
        assertEquals("b1", started(activity, BulkBookDetail.class).getStringExtra("BookIdBookId"));

        drawer(activity, "Freebies");
        tile(activity, R.id.recycler_books, 0).performClick();
        assertEquals("f1", started(activity, FreebiesBookDetail.class).getStringExtra("BookIdFree"));
    }

    @Test
    public void pullToRefreshReloadsOnlineAndShowsTheErrorOffline() {
        put("exam_classes/e1", Map.of("name", "BECE Mock"));
        Activity activity = dashboard();
        tile(activity, R.id.categories_recycler, 3).performClick();
        idle();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeHomeLayout);
        RecyclerView grid = activity.findViewById(R.id.recycler_books);
        Object before = grid.getAdapter();

        pull(swipe);

        // An online pull builds a new adapter, stops the spinner and still lists the one exam
        // class.
        assertTrue(grid.getAdapter() != before);
        assertFalse(swipe.isRefreshing());
        assertEquals(List.of("BECE Mock"), texts(grid));

        offline(activity);
        pull(swipe);
        // Offline, the pull ends in the error dialog, whose title, message and button come in tree
        // order. The spinner must still be stopped.
        assertEquals(List.of("Oops...", "Something went wrong! \n Please check Your connection", "OK"), latestDialog());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void firstLaunchReloadsAfterThreeSecondsThenTheRefreshButtonIsHidden() {
        Activity activity = dashboard();
        offline(activity);
        drawer(activity, "JHS Term 2");
        // On the first visit to JHS Term 2 the refresh button shows, and a reload is queued.
        View refresh = activity.findViewById(R.id.btn_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        // Advancing the paused clock by three seconds runs the delayed reload that idle() alone
        // leaves queued. Offline, it shows the error dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Oops...", latestDialog().get(0));
        // Dismissing first means the next latestDialog call only passes if the refresh tap shows a
        // new dialog.
        ShadowDialog.getLatestDialog().dismiss();
        refresh.performClick();
        assertEquals("Oops...", latestDialog().get(0));

        drawer(activity, "JHS Term 3");
        // By this visit to the grid pages the refresh button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_refresh).getVisibility());
    }
}
