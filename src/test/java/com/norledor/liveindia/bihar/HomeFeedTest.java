/*
 * Tests the home feed, whose rows are grouped by news type. openFeed polls until the list exists
 * and has news rows. The single test checks the group layout and how ad views behave when a view
 * is reused. It also checks that a row opens its story, that a group header opens that category's
 * list, and what Back and Home do afterwards.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.dialogs.HelpDialog;
import com.norledor.liveindia.bihar.fragment.NewsListFragment;
import com.norledor.liveindia.bihar.fragment.SelectedNewListFragment;
import com.norledor.liveindia.bihar.model.NewsData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * J5: the home feed, grouped by category.
 */
public class HomeFeedTest extends ServiceTest {

    static ListView openFeed(final MainActivity main) throws Exception {
        TestSupport.waitFor("the home feed", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.lstNews);
                // Checks for null because the list view may not be inflated yet when polling
                // starts.
                return list != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0;
            }
        });
        return (ListView) main.findViewById(R.id.lstNews);
    }

    @Test
    public void feedIsGroupedAndOpensCategoryAndStory() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openFeed(main);
        // A height above 0 shows that the feed was laid out with room on the screen.
        assertTrue("the feed has room on the screen", list.getHeight() > 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The screen's ad container must hold exactly one ad view.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adViewContainer).findViewById(R.id.adMobView)).getChildCount());

        android.widget.BaseAdapter feed = (android.widget.BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        NewsData first = (NewsData) feed.getItem(0);
        NewsData second = (NewsData) feed.getItem(1);
        // The first two items share a type. The first row shows the big layout with the group bar,
        // and the second shows only the small layout.
        assertEquals(first.getNewsType(), second.getNewsType());
        View head = feed.getView(0, null, list);
        View next = feed.getView(1, null, list);
        assertEquals(View.VISIBLE, head.findViewById(R.id.lnrNewsMain).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.rltTop).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.lnrNewsMain).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.lnrNewsSmall).getVisibility());
        int otherGroup = 1;
        // Walks forward to the first item of a different type. That item must belong to another
        // category tid.
        while (((NewsData) feed.getItem(otherGroup)).getNewsType().equals(first.getNewsType())) {
            otherGroup++;
        }
        assertNotEquals(first.getTid(), ((NewsData) feed.getItem(otherGroup)).getTid());
        View start = feed.getView(otherGroup, null, list);
        // Reuses start as the convert view for the same position. Its ad view must still hold one
        // child, not two.
        feed.getView(otherGroup, start, list);
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.adMobView)).getChildCount());
        // The same view reused for position 0 must hide the ad view.
        assertEquals(View.GONE, feed.getView(0, start, list).findViewById(R.id.adMobView).getVisibility());

        // The header sits at position 0, so list position 2 is the second news item.
        list.performItemClick(null, 2, 2);
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(second.getNid(), story.getStringExtra("nid"));

        head.findViewById(R.id.rltTop).performClick();
        TestSupport.waitFor("the category list", new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelectedNewListFragment;
            }
        });
        // Tapping a group header stores that group's category in Variables.lstSelectedNewsType
        // before the list opens.
        assertEquals(first.getTid(), Variables.lstSelectedNewsType.getTid());

        // Back from the category list must return to the feed and restore the app name as the
        // title.
        main.onBackPressed();
        TestSupport.waitFor("the home feed again", new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment;
            }
        });
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        // The Home menu item must not finish the activity.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertFalse(main.isFinishing());
    }
}
