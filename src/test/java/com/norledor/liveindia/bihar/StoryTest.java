/*
 * Opens stories the way a list tap does and checks the story pager: its page count, the action bar
 * title and its position suffix, and each page's text, HTML body and comment count. It also checks
 * that pages keep their own story after a second story screen opens. The font-size dialog must
 * open at the stored choice and resize both pages that exist. The share button must send the shown
 * story's title followed by the store link. openStory, pager and text are the helpers every test
 * here uses to reach the pager and read page text.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.fragment.NewsDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * J8 story pager, J9 font size, J10 the story's share button.
 */
public class StoryTest extends ServiceTest {

    /** Opens story nid as a list tap does and waits for its pages. */
    static NewsDetailActivity openStory(String nid) throws Exception {
        // The extras copy a list tap: the source "news", the story id and the title shown in the
        // action bar on the first page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("from", "news").putExtra("nid", nid).putExtra("title", "बिहार");
        final NewsDetailActivity story = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The pager has no adapter until the stories have loaded, so this polls with the main
        // looper idled on each round until one is set, failing after waitFor's ten seconds.
        TestSupport.waitFor("the story's pages", new Callable<Boolean>() {
            public Boolean call() {
                return pager(story).getAdapter() != null;
            }
        });
        return story;
    }

    static ViewPager pager(NewsDetailActivity story) {
        return (ViewPager) story.findViewById(R.id.vpPager);
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * missing under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowTheStoryAndTitleFollowsThePage() throws Exception {
        NewsDetailActivity story = openStory("1001");
        ViewPager pager = pager(story);
        assertEquals(25, pager.getAdapter().getCount());
        assertEquals("बिहार", story.getSupportActionBar().getTitle());
        // The fragment at index 1 of the manager's list is read as the page; its title and body
        // are the ones expected for story 1001.
        View page = story.getSupportFragmentManager().getFragments().get(1).getView();
        // A height of zero would mean the layout gave the page no room, for example if another
        // view took the whole screen.
        assertTrue("the page has room on the screen", page.findViewById(R.id.scroll_layout).getHeight() > 0);
        assertEquals("Patna Metro completes first trial run", text(page, R.id.txtTitle));
        assertEquals("Test train covers the priority corridor in under twenty minutes", text(page, R.id.txtSubTitle));
        // Only the editor suffix is fixed; the date in front of it is not checked.
        assertTrue(text(page, R.id.txtCratedDate).endsWith(" -Edited By Ravi Ranjan"));
        // Reads the HTML that was last passed to the WebView's loadDataWithBaseURL. With no font
        // choice stored in this test, the inline size is font-size:18.
        String body = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("A four-coach test train"));
        assertTrue(body.contains("font-size:18;"));
        // The comment count is looked up from the decor view because it sits in the activity's
        // window rather than inside a page.
        assertEquals("3", text(story.getWindow().getDecorView(), R.id.txtComment));

        pager.setCurrentItem(1);
        // Position 1 is shown one-based against the count, so the second of 25 pages ends with "
        // (2/25)".
        assertTrue(story.getSupportActionBar().getTitle().toString().endsWith(" (2/25)"));
    }

    @Test
    public void pagesKeepTheirStoriesWhenAnotherStoryOpens() throws Exception {
        NewsDetailActivity first = openStory("1001");
        // Passing false moves to the page without a smooth scroll, so the first screen is off page
        // 0 straight away.
        pager(first).setCurrentItem(2, false);
        // A second story screen over the same data must not change what the first screen's pages
        // show.
        openStory("1026");
        pager(first).setCurrentItem(0, false);
        // The tag has FragmentPagerAdapter's form "android:switcher:<pager id>:<position>", which
        // here picks the fragment for page 0.
        View page = first.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":0").getView();
        assertEquals("Patna Metro completes first trial run", text(page, R.id.txtTitle));
    }

    @Test
    public void fontSizeOpensAtStoredChoiceAndResizesOpenPages() throws Exception {
        // commit() writes synchronously, so the story screen sees "Large" as soon as it opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("list_font", "Large").commit();
        NewsDetailActivity story = openStory("1001");
        shadowOf(story).clickMenuItem(R.id.menuFontSize);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "Large" is index 2, the same index that SettingsTest uses to store it.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());

        // Index 0 is "Small"; idling lets the click handler store the choice and resize the pages
        // before the checks run.
        shadowOf(dialog).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Small", PreferenceManager.getDefaultSharedPreferences(story).getString("list_font", ""));
        // The font_16 dimension is in pixels, so the title's text size is compared against it with
        // a tolerance of 0.01.
        float small = story.getResources().getDimension(R.dimen.font_16);
        int pages = 0;
        // Only NewsDetailFragment pages are counted, because the manager may also hold fragments
        // of other kinds.
        for (Fragment f : story.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsDetailFragment) {
                pages++;
                assertEquals(small, ((TextView) f.getView().findViewById(R.id.txtTitle)).getTextSize(), 0.01);
                assertTrue(shadowOf((WebView) f.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL()
                        .data.contains("font-size:12;"));
            }
        }
        // On page 0, ViewPager's default off-screen limit of one keeps pages 0 and 1, so exactly
        // two pages must have been resized.
        assertEquals(2, pages);
    }

    @Test
    public void shareSendsTheShownStoryTitleWithStoreLink() throws Exception {
        NewsDetailActivity story = openStory("1001");
        pager(story).setCurrentItem(1);
        story.findViewById(R.id.fab).performClick();
        // The started intent is a chooser, so the real share intent is read from its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(story).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the title of list item 1, the page that is shown, followed by ", ".
        assertTrue(text.startsWith(Variables.list.get(1).getTitle() + ", "));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.norledor.liveindia.bihar"));
    }
}
