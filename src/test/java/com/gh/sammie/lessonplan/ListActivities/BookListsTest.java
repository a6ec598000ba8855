/*
 * Builds the category list screens under Robolectric against book data written with put. It then
 * checks the toolbar title, the listed tiles, the intents a tap or menu item starts, refresh
 * behaviour and the offline error dialog. books seeds a node, list starts a screen for a category
 * and keeps the Activity controller for later lifecycle steps, and assertListed holds the shared
 * expectations for category c1.
 */
package com.gh.sammie.lessonplan.ListActivities;

import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.idle;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.latestDialog;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.offline;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.press;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.pull;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.put;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.started;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.texts;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.sammie.lessonplan.Activities.HomeActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The book lists a category tap opens: the books of that category, and the detail screen a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {

    /**
     * Seeds three books under node: b1 and b2 in category c1, b3 in c2. A c1 list therefore shows
     * two books in key order, and a category id such as c7 shows none.
     */
    static void books(String node) {
        put(node + "/b1", Map.of("name", "Integrated Science Week 1", "price", "15", "menuId", "c1"));
        put(node + "/b2", Map.of("name", "Maths", "price", "10", "menuId", "c1"));
        put(node + "/b3", Map.of("name", "Other class", "price", "9", "menuId", "c2"));
    }

    /** The list screen as a category tap starts it, with the Activity controller for lifecycle steps. */
    static <T extends Activity> ActivityController<T> list(Class<T> screen, String categoryId, boolean offline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("CategoryId", categoryId).putExtra("CategoryName", "Primary 4");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        // Offline is applied after create but before start, so it is already in place when the
        // screen runs through start and resume.
        if (offline) {
            offline(controller.get());
        }
        controller.start().resume().visible();
        // Runs the pending work so the list has been filled before the caller asserts on it.
        idle();
        return controller;
    }

    static void assertListed(Activity activity) {
        assertEquals("Primary 4", ((Toolbar) activity.findViewById(R.id.main_app_bar)).getTitle().toString());
        // Each tile yields its name and then its price. The long name "Integrated Science Week 1"
        // shows as its first 12 characters followed by "...", "Maths" shows whole, price "15"
        // shows as "GH ₵15", and b3 of category c2 is absent.
        assertEquals(List.of("Integrated S...", "GH ₵15", "Maths", "GH ₵10"), texts(activity.findViewById(R.id.recycler_food)));
        // The latest dialog must no longer be showing once the list has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void basicTerm2ShowsTheBooksOfItsCategoryAndATapOpensTheBook() {
        books("LessonNotesBasicTerm2Book");
        Activity activity = list(BasicTerm2ListActivity.class, "c1", false).get();

        assertListed(activity);
        // Tile 1 is the second book in key order, b2, so b2 is the id the detail intent must carry
        // as BookId.
        tile(activity, R.id.recycler_food, 1).performClick();
        assertEquals("b2", started(activity, BasicSchoolTerm2BookDetail.class).getStringExtra("BookId"));
        // The menu item opens search for this list's node, named in the SearchId extra.
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        assertEquals("Basic Term 2", started(activity, SearchActivity.class).getStringExtra("SearchId"));
    }

    @Test
    public void asolShowsTheBooksOfItsCategoryAndATapOpensTheBook() {
        books("ASOL Contents");
        Activity activity = list(ASOLFragmentListActivity.class, "c1", false).get();

        assertListed(activity);
        tile(activity, R.id.recycler_food, 0).performClick();
        assertEquals("b1", started(activity, ASOLDetailFragmentActivity.class).getStringExtra("BookId"));
    }

    @Test
    public void homeListsTheBasicTerm1BooksAndATapOpensThatBook() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ama@school.gh", "secret1");
        put("LessonNotesBasicTerm1Book/b1", Map.of("name", "English", "price", "15", "image", ""));
        put("LessonNotesBasicTerm1Book/b2", Map.of("name", "Maths", "price", "10", "image", ""));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The home row lists names only, with no price text.
        assertEquals(List.of("English", "Maths"), texts(home.findViewById(R.id.recycler_books)));

        tile(home, R.id.recycler_books, 1).performClick();
        Intent tapped = started(home, BasicSchoolTerm1BookDetail.class);
        // Starting the detail screen from the very intent the tap produced checks that the id it
        // carries is enough to load that book's name.
        Activity detail = Robolectric.buildActivity(BasicSchoolTerm1BookDetail.class, tapped).setup().get();
        idle();
        assertEquals("Maths", ((TextView) detail.findViewById(R.id.book_name)).getText().toString());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyAnimationAndSaysSo() {
        books("HighSchoolTerm3Book");
        // Category c7 matches none of the seeded books, which must hide the list, show the
        // animation and toast the message.
        Activity activity = list(HighSchoolTerm3ListActivity.class, "c7", false).get();

        assertEquals(View.GONE, activity.findViewById(R.id.recycler_food).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView).getVisibility());
        assertEquals("No data added yet pls come back later thank you", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullToRefreshReloadsTheCategoryOnline() {
        books("exam_books");
        Activity activity = list(ExamListActivity.class, "c1", false).get();
        RecyclerView grid = activity.findViewById(R.id.recycler_food);
        // Kept to prove that a refresh builds a new adapter instead of reusing this one.
        Object before = grid.getAdapter();
        // b4 is written after the first load, so it can only show up through the refresh.
        put("exam_books/b4", Map.of("name", "Science", "price", "5", "menuId", "c1"));

        pull(activity.findViewById(R.id.swipe_layout));

        assertTrue(grid.getAdapter() != before);
        // The spinner must stop once the refreshed data is in.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_layout)).isRefreshing());
        assertEquals(List.of("Integrated S...", "GH ₵15", "Maths", "GH ₵10", "Science", "GH ₵5"), texts(grid));
    }

    @Test
    public void refreshesAndResumesKeepOneConnectionWatchAndNoneAfterDestroy() {
        books("HighSchoolTerm2Book");
        ActivityController<HighSchoolTerm2ListActivity> controller = list(HighSchoolTerm2ListActivity.class, "c1", false);
        HighSchoolTerm2ListActivity activity = controller.get();
        RecyclerView.Adapter<?> first = activity.adapter;
        pull(activity.findViewById(R.id.swipe_layout));
        pull(activity.findViewById(R.id.swipe_layout));
        // Two pulls and two pause-resume cycles are each a chance to add another connection watch
        // or keep an old adapter fed. The adapter from the first load must end with no items.
        controller.pause().resume().pause().resume();
        assertEquals(0, first.getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        FirebaseDatabase.getInstance().goOffline();
        idle();
        // Exactly one copy of the connection message in the view tree shows that only one watch
        // reacted to going offline, despite the two refreshes and two resumes.
        assertEquals(1, Collections.frequency(texts(activity.findViewById(android.R.id.content)),
                "Internet connection not available or detected by App please retry page"));

        // After destroy, going back online must not refill the adapter, which shows nothing still
        // listens on the screen's behalf.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().goOnline();
        idle();
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void offlineTheListShowsTheErrorWhoseCloseLeavesTheScreen() {
        books("HighSchoolTerm2Book");
        Activity activity = list(HighSchoolTerm2ListActivity.class, "c1", true).get();

        // The dialog's title, message and button text, read in that order.
        assertEquals(List.of("Oops...", "Something went wrong! \n Please check your network connection", "Close"), latestDialog());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_food)).getChildCount());
        press(ShadowDialog.getLatestDialog(), "Close");
        assertTrue(activity.isFinishing());

        // This second screen loads online first and only then goes offline, so it is the pull, not
        // the first load, that must raise the error dialog.
        Activity pulled = list(BasicTerm1ListActivity.class, "c1", false).get();
        offline(pulled);
        pull(pulled.findViewById(R.id.swipe_layout));
        assertEquals("Oops...", latestDialog().get(0));
    }
}
