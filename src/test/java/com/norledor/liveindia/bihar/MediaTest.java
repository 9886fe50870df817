/*
 * Exercises the videos list, the breaking news list and the web page they open, all reached from
 * the drawer's Media entry through CategoryListTest.open and filled from the local service.
 * breakingNews(), row() and scrollTo() share the common path: open the screen and wait for its
 * rows, read rows from the unwrapped adapter, or scroll to trigger loading more. Some tests point
 * the web-service URL at a one-off HttpServer from TestSupport.serve and stop it in finally.
 * ServiceTest's @Before points the next test back at the service.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.norledor.liveindia.bihar.fragment.BreakingNewsFragment;
import com.norledor.liveindia.bihar.fragment.GalleryListFragment;
import com.norledor.liveindia.bihar.fragment.VideoListFragment;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * J14 videos, J15 breaking news and J21 the web page they open.
 */
public class MediaTest extends ServiceTest {

    @Test
    public void videoTapViewsTheWatchAddressOrToasts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment screen = CategoryListTest.open(main, "Media", "Videos", VideoListFragment.class);
        ListView list = (ListView) screen.getView().findViewById(R.id.lstNews);
        // The service's video list has six rows.
        CategoryListTest.waitRows(list, 6);
        list.performItemClick(null, 1, 1);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=aZ3kP9mQx1L", video.getDataString());
        // With checkActivities on, the shadow application refuses intents no activity can handle.
        // The next tap's view intent therefore fails and the screen shows its install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 2, 2);
        assertEquals("Please install youtube application to play the video", ShadowToast.getTextOfLatestToast());
    }

    static ListView breakingNews(MainActivity main) throws Exception {
        // Eight rows are what the service returns for breaking news.
        BreakingNewsFragment screen = CategoryListTest.open(main, "Media", "Breaking News", BreakingNewsFragment.class);
        ListView list = (ListView) screen.getView().findViewById(R.id.lstBreakingNews);
        CategoryListTest.waitRows(list, 8);
        return list;
    }

    static View row(ListView list, int i) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Asking the
        // wrapped adapter uses data indexes with no header offset, and a null convertView yields a
        // freshly built row.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    @Test
    public void breakingNewsRowsOpenTheirLinkOrPreview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = breakingNews(main);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_date)).getText().toString().contains(",2024,"));
        View videoRow = row(list, 2);
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.btnPlay).getVisibility());
        // Passing the video row as convertView for the plain row 1 checks that a reused row hides
        // the play button that the video row turned on.
        View reused = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, videoRow, list);
        assertEquals(View.GONE, reused.findViewById(R.id.btnPlay).getVisibility());
        // Theme 2 turns titles white. ServiceTest resets the theme to 1 for later tests.
        ConstantData.theme_color = 2;
        assertEquals(Color.WHITE, ((TextView) row(list, 1).findViewById(R.id.tv_title)).getCurrentTextColor());
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example.org/bihar/ashok-rajpath-diversion", page.getStringExtra("url"));
        list.performItemClick(null, 2, 2);
        // Tapping the video row itself starts nothing; only its image opens a page.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        row(list, 1).findViewById(R.id.imgNewsSmall).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewScreen.class.getName(), preview.getComponent().getClassName());
        // The preview opened from a row's small image carries a one-image list.
        assertEquals(1, ((List<?>) preview.getSerializableExtra("list")).size());
    }

    @Test
    public void breakingNewsVideoImageOpensItsWebPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = breakingNews(main);
        // On the video row, the image opens WebViewActivity on the video's watch address instead
        // of a preview.
        row(list, 2).findViewById(R.id.imgNewsSmall).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://www.youtube.com/watch?v=aZ3kP9mQx1L", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void breakingNewsRefreshDoesNotRepeatRows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullAndLoadListView list = (PullAndLoadListView) breakingNews(main);
        CategoryListTest.await(list::onRefresh);
        // Refresh replaces the rows rather than adding to them, so the count stays at eight.
        assertEquals(8, CategoryListTest.rows(list));
    }

    /** Scrolls the list to position and lets it lay out, as the user's scrolling does. */
    static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        // Advancing the main looper clock lets layout and scroll callbacks run, which is when the
        // list asks for more rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void breakingNewsPagesPastTwentyRowsAndAfterRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullAndLoadListView list = (PullAndLoadListView) breakingNews(main);
        // Every request to this server returns the same ten rows, so the count grows by exactly
        // ten per load.
        StringBuilder page = new StringBuilder("{\"status\":1,\"data\":[");
        for (int i = 0; i < 10; i++) {
            page.append(i > 0 ? "," : "").append("{\"title\":\"Row ").append(i)
                    .append("\",\"url\":\"\",\"video_image\":\"\",\"large_image\":\"\",\"created\":\"1718863200\"}");
        }
        HttpServer server = TestSupport.serve(page.append("]}").toString());
        try {
            PreferenceManager.getDefaultSharedPreferences(main).edit()
                    .putString("web_service_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ws2/").commit();
            CategoryListTest.await(list::onRefresh);
            // getCount() includes the header and footer, so count minus 2 lands near the end of
            // the data. Loading then brings the list to 20 and then to 30 rows.
            for (int rows = 20; rows <= 30; rows += 10) {
                scrollTo(list, list.getCount() - 2);
                CategoryListTest.waitRows(list, rows);
            }
            // A refresh from the top resets paging: the count drops back to 10, and the next load
            // reaches 20 again.
            scrollTo(list, 0);
            CategoryListTest.await(list::onRefresh);
            assertEquals(10, CategoryListTest.rows(list));
            scrollTo(list, list.getCount() - 2);
            CategoryListTest.waitRows(list, 20);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void albumsAndBreakingNewsKeepTheirCategoryWhenRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CategoryListTest.open(controller.get(), "Media", "Albums", GalleryListFragment.class);
        controller.recreate();
        // After recreation the Albums screen is still shown and still lists three albums.
        assertEquals(3, GalleryTest.grid(controller.get().getSupportFragmentManager().findFragmentById(R.id.container)).getCount());
        breakingNews(controller.get());
        controller.recreate();
        View screen = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // After recreation the breaking news screen keeps its category title.
        assertEquals("Breaking News", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void videoRefreshShowsTheNewList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment screen = CategoryListTest.open(main, "Media", "Videos", VideoListFragment.class);
        PullAndLoadListView list = (PullAndLoadListView) screen.getView().findViewById(R.id.lstNews);
        CategoryListTest.waitRows(list, 6);
        StringBuilder page = new StringBuilder("{\"status\":1,\"data\":[");
        for (int i = 0; i < 10; i++) {
            // Ten rows with nids 3000 to 3009 fill one full page for the refresh.
            page.append(i > 0 ? "," : "").append("{\"nid\":\"300").append(i).append("\",\"title\":\"New\"}");
        }
        HttpServer server = TestSupport.serve(page.append("]}").toString());
        HttpServer last = TestSupport.serve("{\"status\":1,\"data\":[{\"nid\":\"3010\",\"title\":\"Last\"}]}");
        try {
            // The URL is switched between loads, so refresh reads ten rows from one server and
            // load-more reads one row from the other.
            pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/ws2/");
            CategoryListTest.await(list::onRefresh);
            assertEquals(10, CategoryListTest.rows(list));
            pointAt("http://127.0.0.1:" + last.getAddress().getPort() + "/ws2/");
            CategoryListTest.await(list::onLoadMore);
            assertEquals(11, CategoryListTest.rows(list));
            // After the one-row load the eleven rows are appended and the loading footer is no
            // longer shown.
            assertFalse(CategoryListTest.footerShown(list));
        } finally {
            server.stop(0);
            last.stop(0);
        }
    }
}
