/*
 * Tests the photo gallery screens: the "Photo Gallery" drawer row and the "Photos" and "Albums"
 * sub-rows of "Media". grid unwraps the pull-to-refresh grid and waits for its adapter. tap clicks
 * a cell's thumbnail and returns whatever activity was started. pullDown fakes a drag that
 * triggers a refresh. The tests check paging, refresh and which preview screen a tap opens.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norledor.liveindia.bihar.fragment.GalleryListFragment;
import com.norledor.liveindia.bihar.fragment.GalleryListFragmentNew;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * J13: the photo gallery row and the photo and album sub-rows.
 */
public class GalleryTest extends ServiceTest {

    static GridView grid(android.support.v4.app.Fragment screen) throws Exception {
        // PullToRefreshGridView wraps the real GridView; getRefreshableView returns that inner
        // grid.
        final GridView grid = ((PullToRefreshGridView) screen.getView().findViewById(R.id.gridImage)).getRefreshableView();
        TestSupport.waitFor("the grid", () -> grid.getAdapter() != null);
        return grid;
    }

    static Intent tap(MainActivity main, GridView grid, int i) {
        // Clicks the thumbnail inside the cell, not the cell itself. The result is null if the tap
        // started no activity.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgThumb).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void galleryRowPreviewsTheTappedImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = grid(CategoryListTest.open(main, "Photo Gallery", null, GalleryListFragmentNew.class));
        assertEquals(10, grid.getAdapter().getCount());
        Intent preview = tap(main, grid, 2);
        // The preview gets the whole list of 10. The tapped index shows up as the pager's current
        // item.
        assertEquals(10, ((List<?>) preview.getSerializableExtra("list")).size());
        ImagePreviewScreen screen = Robolectric.buildActivity(ImagePreviewScreen.class, preview).setup().get();
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void photosSubRowPagesRefreshesAndPreviewsAll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GalleryListFragment screen = CategoryListTest.open(main, "Media", "Photos", GalleryListFragment.class);
        final GridView grid = grid(screen);
        assertEquals(10, grid.getCount());
        PullToRefreshGridView pull = (PullToRefreshGridView) screen.getView().findViewById(R.id.gridImage);
        // First puts the grid into a touch-scroll state. Then it reports items 0 to 9 of 10
        // visible, and await requires that scroll to send a request.
        pull.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        unreachable(() -> pull.onScroll(grid, 0, 10, 10));
        CategoryListTest.await(() -> pull.onScroll(grid, 0, 10, 10));
        CategoryListTest.await(() -> pullDown(pull));
        // After a refresh the grid holds the first 10 photos again.
        assertEquals(10, grid.getCount());
        Intent preview = tap(main, grid, 4);
        assertEquals(ImagePreviewScreen.class.getName(), preview.getComponent().getClassName());
        // "selecteIndex" is the extra key as the screen writes it.
        assertEquals(4, preview.getIntExtra("selecteIndex", -1));
        assertEquals(10, ((List<?>) preview.getSerializableExtra("list")).size());
    }

    static void pullDown(PullToRefreshGridView pull) {
        // One drag straight down at x = 100, from y = 10 to y = 400, with 20 moves 20 pixels
        // apart. Every event uses the same time.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void albumsSubRowOpensTheTappedAlbumsPhotos() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GalleryListFragment screen = CategoryListTest.open(main, "Media", "Albums", GalleryListFragment.class);
        GridView grid = grid(screen);
        PullToRefreshGridView pull = (PullToRefreshGridView) screen.getView().findViewById(R.id.gridImage);
        refuseRefresh(() -> pullDown(pull));
        assertEquals(3, grid.getCount());
        CategoryListTest.await(() -> pullDown(pull));
        assertEquals(3, grid.getCount());
        // Tapping an album starts nothing at once. The album screen starts later, so the next
        // lines poll for it.
        assertEquals(null, tap(main, grid, 0));
        final Intent[] album = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        TestSupport.waitFor("the album", () -> (album[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(GalleryImagePreviewScreen.class.getName(), album[0].getComponent().getClassName());
        assertEquals("Albums", album[0].getStringExtra("title"));
        GalleryImagePreviewScreen photos = Robolectric.buildActivity(GalleryImagePreviewScreen.class, album[0]).setup().get();
        // The album's pager must hold its 4 photos.
        assertEquals(4, ((ViewPager) photos.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
