/*
 * Starts the search screens under Robolectric on seeded book nodes. It checks the listed names,
 * the suggestions the search bar offers while typing, the exact-name result, and the detail intent
 * a tap starts along with its extra. search starts a screen for a SearchId with any offline state
 * applied before start, type drives the MaterialSearchBar, and the last test checks that destroyed
 * screens stop following their node.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.find;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.idle;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.offline;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.gh.sammie.lessonplan.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Search: the whole node of a SearchId, its names as suggestions, an exact-name search, and the book a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * b1 and b3 contain "Maths" and b2 doesn't, so typing "maths" keeps two suggestions, which
     * also shows that matching ignores case.
     */
    static void books(String node) {
        put(node + "/b1", Map.of("name", "Maths Week 1", "price", "15"));
        put(node + "/b2", Map.of("name", "English Week 1", "price", "12"));
        put(node + "/b3", Map.of("name", "Maths Week 2", "price", "20"));
    }

    static Activity search(Class<? extends Activity> screen, String searchId, boolean offline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SearchId", searchId);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
        // Offline is set between create and start so it is already in effect when the screen
        // starts and resumes.
        if (offline) {
            offline(controller.get());
        }
        controller.start().resume().visible();
        idle();
        return controller.get();
    }

    /** Opens the bar, types the text and presses the keyboard's search key. */
    static void type(Activity activity, String text, boolean confirm) {
        MaterialSearchBar bar = activity.findViewById(R.id.search_bar);
        // The click opens the bar before text is set in its edit field. Without confirm, only the
        // typed text, and so the suggestions, change.
        bar.performClick();
        bar.searchEdit.setText(text);
        if (confirm) {
            bar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        idle();
    }

    @Test
    public void suggestionsFilterAsYouTypeAndAPickedResultOpensItsBook() {
        books("LessonNotesBasicTerm1Book");
        Activity activity = search(SearchActivity.class, "Basic Term 1", false);
        MaterialSearchBar bar = activity.findViewById(R.id.search_bar);
        // Before any search the list shows the node's names in key order, without prices.
        assertEquals(List.of("Maths Week 1", "English Week 1", "Maths Week 2"), texts(activity.findViewById(R.id.recycler_search)));

        type(activity, "maths", false);
        // The bar's texts in order: the back arrow, the typed text, then the two names matching
        // "maths".
        assertEquals(List.of("←", "maths", "Maths Week 1", "Maths Week 2"), texts(bar));
        find(bar, "Maths Week 2").performClick();
        // Picking a suggestion puts its name in the field; the search key then lists just that
        // book, now with its price.
        bar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertEquals(List.of("Maths Week 2", "GH ₵20"), texts(activity.findViewById(R.id.recycler_search)));
        tile(activity, R.id.recycler_search, 0).performClick();
        assertEquals("b3", started(activity, BasicSchoolTerm1BookDetail.class).getStringExtra("BookId"));

        // The back arrow clears the search and restores the full list, where tile 1 is b2 again.
        find(bar, "←").performClick();
        idle();
        tile(activity, R.id.recycler_search, 1).performClick();
        assertEquals("b2", started(activity, BasicSchoolTerm1BookDetail.class).getStringExtra("BookId"));
    }

    @Test
    public void freebiesAndBulkSearchesOpenTheirDetailWithTheirExtra() {
        books("Freebies");
        books("BulkDatabase");

        Activity freebies = search(SearchActivity.class, "Freebies", false);
        // Tile 2 is b3; a Freebies search sends its id as BookIdFree, not BookId.
        tile(freebies, R.id.recycler_search, 2).performClick();
        assertEquals("b3", started(freebies, FreebiesBookDetail.class).getStringExtra("BookIdFree"));

        // The bulk screen reads BulkDatabase with no SearchId at all and sends ids as
        // BookIdBookId.
        Activity bulk = search(SearchBulkActivities.class, null, false);
        tile(bulk, R.id.recycler_search, 0).performClick();
        assertEquals("b1", started(bulk, BulkBookDetail.class).getStringExtra("BookIdBookId"));
        // A confirmed exact name narrows the list to that one book, so tile 0 is then b2, not b1.
        type(bulk, "English Week 1", true);
        assertEquals(List.of("English Week 1", "GH ₵12"), texts(bulk.findViewById(R.id.recycler_search)));
        tile(bulk, R.id.recycler_search, 0).performClick();
        assertEquals("b2", started(bulk, BulkBookDetail.class).getStringExtra("BookIdBookId"));
    }

    @Test
    public void offlineNothingLoadsAndARefreshSaysToCheckTheConnectionUntilOnline() {
        books("exam_books");
        Activity activity = search(SearchActivity.class, "Exams", true);
        assertEquals("Please check your connection", ShadowToast.getTextOfLatestToast());
        // Nothing is listed while offline, not even the seeded names.
        assertEquals(List.of(), texts(activity.findViewById(R.id.recycler_search)));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        // Reset so the check after the pull sees a new toast rather than the one from the start.
        ShadowToast.reset();
        pull(swipe);
        assertEquals("Please check your connection", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());

        // Giving the connectivity manager a connected Wi-Fi network is what lets the next pull
        // load, so the screen's connection check goes through the active network info.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        pull(swipe);
        assertEquals(3, texts(activity.findViewById(R.id.recycler_search)).size());
    }

    @Test
    public void withoutAKnownSearchIdTheScreenClosesInsteadOfCrashing() {
        // Both a missing and an unknown SearchId must finish the screen; the latest toast comes
        // from the unknown one.
        assertTrue(search(SearchActivity.class, null, false).isFinishing());
        assertTrue(search(SearchActivity.class, "Nope", false).isFinishing());
        assertEquals("No value", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedSearchScreenNoLongerHearsItsNode() {
        books("LessonNotesBasicTerm2Book");
        // Both screens load the Basic Term 2 node: the general one through its SearchId, the other
        // with no extras.
        ActivityController<SearchActivity> any = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("SearchId", "Basic Term 2")).setup();
        ActivityController<SearchActivityBasicTerm2> term2 = Robolectric.buildActivity(SearchActivityBasicTerm2.class).setup();
        idle();
        any.pause().stop().destroy();
        term2.pause().stop().destroy();

        // Written after both screens were destroyed; both suggestion lists staying at three shows
        // neither still hears the node.
        put("LessonNotesBasicTerm2Book/b4", Map.of("name", "Science Week 1", "price", "9"));
        idle();
        assertEquals(3, any.get().suggestions.size());
        assertEquals(3, term2.get().suggestions.size());
    }
}
