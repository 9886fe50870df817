/*
 * Robolectric tests for the category news lists, reached from a drawer row or sub-row and from a
 * home-feed group header. open taps drawer rows and waits for the screen. rows counts data rows
 * only. await treats the loading dialog as the sign that a request was sent and answered. The
 * tests check paging, refreshes the service refuses or answers, and that tapping a row opens its
 * story.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.norledor.liveindia.bihar.fragment.NewsListFragment;
import com.norledor.liveindia.bihar.fragment.SelectedNewListFragment;
import com.norledor.liveindia.bihar.model.NewsCategoryData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.model.NewsSubCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * J6: a drawer row or sub-row of type "1" opens its category list; J7: a home header opens its list;
 * a refresh the service refuses keeps the rows, one it answers replaces them.
 */
public class CategoryListTest extends ServiceTest {

    /**
     * Taps the drawer row named row (and then its sub-row named sub, if any) and waits for screen.
     */
    static <T extends Fragment> T open(final MainActivity main, String row, String sub, final Class<T> screen) throws Exception {
        ListView list = DrawerTest.openMenu(main);
        int p = 0;
        // p has no bound, so the named row must exist in the menu.
        while (!((NewsCategoryData) list.getAdapter().getItem(p)).getName().equals(row)) {
            p++;
        }
        list.performItemClick(list.getChildAt(p), p, p);
        if (sub != null) {
            ListView subs = (ListView) main.findViewById(R.id.listView2);
            int s = 0;
            while (!((NewsSubCategory) subs.getAdapter().getItem(s)).getName().equals(sub)) {
                s++;
            }
            subs.performItemClick(subs.getChildAt(s), s, s);
        }
        // The fragment swap happens after the click, so the test polls the container until the
        // expected screen appears.
        TestSupport.waitFor(screen.getSimpleName(), () -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    static int rows(ListView list) {
        // The list adds a header and a footer, so the wrapped adapter gives the count of news rows
        // alone. A list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Waits until the list holds n rows. */
    static void waitRows(final ListView list, final int n) throws Exception {
        TestSupport.waitFor(n + " rows", () -> rows(list) == n);
    }

    /** Whether the list's load-more footer shows. */
    static boolean footerShown(ListView list) {
        // The last position of the outer adapter is the load-more footer.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).getVisibility() == View.VISIBLE;
    }

    /** The text of the list's pull-to-refresh header. */
    static String header(ListView list) {
        // Position 0 of the outer adapter is the pull-to-refresh header.
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    /** Does what the user does and waits until the request it sends is answered. */
    static void await(Runnable action) throws Exception {
        // Each request shows a new loading dialog. If the action sends nothing, the latest dialog
        // stays the same object and the check fails with "no request".
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame("no request", before, loading);
        TestSupport.waitFor("the answer", () -> !loading.isShowing());
    }

    @Test
    public void drawerSubRowListsItsCategoryByPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment screen = open(main, "देश", null, NewsListFragment.class);
        // The first category must settle at 6 rows. The second must then reach exactly 10 of its
        // own.
        waitRows((ListView) screen.getView().findViewById(R.id.lstNews), 6);
        screen = open(main, "बिहार", "पटना", NewsListFragment.class);
        PullAndLoadListView list = (PullAndLoadListView) screen.getView().findViewById(R.id.lstNews);
        waitRows(list, 10);
        unreachable(list::onLoadMore);
        assertFalse(footerShown(list));
        await(list::onLoadMore);
        // Records the count after one answered load-more. The next load-more must not show the
        // footer, and the refused refresh must keep this count.
        int loaded = rows(list);
        assertFalse(footerShown(list));
        list.onLoadMore();
        assertFalse(footerShown(list));
        refuseRefresh(list::onRefresh);
        assertEquals("Pull to refresh", header(list));
        assertEquals(loaded, rows(list));
        // Outer positions start with the header at 0, so position loaded is the last news row. For
        // example, with 15 rows the data sits at 1 to 15.
        opensStory(main, list, loaded);
        await(list::onRefresh);
        // An answered refresh replaces the paged rows with the first 10. Position 1, the first
        // news row, must carry tid "11".
        assertEquals(10, rows(list));
        assertEquals("11", opensStory(main, list, 1).getTid());
    }

    /** Taps row position and checks that the story of its item opens; returns the item. */
    static NewsData opensStory(MainActivity main, ListView list, int position) {
        // getItem uses outer-adapter positions, the same ones performItemClick gets.
        NewsData item = (NewsData) list.getAdapter().getItem(position);
        list.performItemClick(null, position, position);
        // getNextStartedActivity takes the intent off the queue, so each started screen is checked
        // only once.
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(item.getNid(), story.getStringExtra("nid"));
        return item;
    }

    @Test
    public void homeHeaderListsAllPagesOfItsCategory() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = HomeFeedTest.openFeed(main);
        ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getView(0, null, feed).findViewById(R.id.rltTop).performClick();
        TestSupport.waitFor("the category list", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelectedNewListFragment);
        PullAndLoadListView list = (PullAndLoadListView) main.findViewById(R.id.selectedNewsTypeListView);
        // Pages of 10, 10 and 5 give 10, 20 and then 25 rows. The short last page ends the paging.
        waitRows(list, 10);
        unreachable(list::onLoadMore);
        assertFalse(footerShown(list));
        list.onLoadMore();
        waitRows(list, 20);
        list.onLoadMore();
        waitRows(list, 25);
        assertFalse(footerShown(list));
        // After the short page, onLoadMore must create no new dialog, which means no request was
        // sent.
        Dialog last = ShadowDialog.getLatestDialog();
        list.onLoadMore();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertFalse(footerShown(list));
        refuseRefresh(list::onRefresh);
        assertEquals("Pull to refresh", header(list));
        assertEquals(25, rows(list));
        // Position 25 is the last of the 25 news rows, after the header at 0.
        opensStory(main, list, 25);
        await(list::onRefresh);
        assertEquals(10, rows(list));
        opensStory(main, list, 3);
    }

    @Test
    public void homeFeedRefreshKeepsPagingOff() throws Exception {
        PullAndLoadListView list = (PullAndLoadListView) HomeFeedTest.openFeed(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(list::onRefresh);
        Dialog last = ShadowDialog.getLatestDialog();
        // After a home-feed refresh, load-more must still send nothing: the latest dialog stays
        // the same.
        list.onLoadMore();
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
