/*
 * Opens two drawer rows through CategoryListTest.open. "Live TV" starts LiveStreamingActivity,
 * which is then built and checked for its title, stream address and playback state. "Our Apps"
 * shows OtherAppFragment, whose grid must match the name array and whose taps open the store page
 * for the package at the same index.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norledor.liveindia.bihar.fragment.OtherAppFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/**
 * J16 live streaming and J17 other apps, from the drawer.
 */
public class LiveAndOtherAppsTest extends ServiceTest {

    @Test
    public void liveRowPlaysTheStreamUnderItsName() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryListTest.open(main, "Live TV", null, android.support.v4.app.Fragment.class);
        final Intent[] live = new Intent[1];
        // The assignment inside the lambda keeps the intent once it appears, because reading the
        // queue removes it.
        TestSupport.waitFor("the live screen", () -> (live[0] = shadowOf(main).getNextStartedActivity()) != null);
        LiveStreamingActivity screen = Robolectric.buildActivity(LiveStreamingActivity.class, live[0]).setup().get();
        assertEquals("Live TV", screen.getSupportActionBar().getTitle());
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoView));
        assertEquals(screen.getString(R.string.live_stream_url), video.getVideoURIString());
        // START is the state the shadow records once start() has been called on the video view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void otherAppsRowListsAppsAndOpensTheirStorePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OtherAppFragment screen = CategoryListTest.open(main, "Our Apps", null, OtherAppFragment.class);
        GridView grid = (GridView) screen.getView().findViewById(R.id.gridOtherApp);
        String[] names = main.getResources().getStringArray(R.array.other_app_names);
        assertEquals(names.length, grid.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for position 1.
        assertEquals(names[1], ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.txtTitle)).getText().toString());
        // Names and packages are parallel arrays, so item 1's store address is built from
        // other_app_packages[1].
        grid.performItemClick(null, 1, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getResources().getStringArray(R.array.other_app_packages)[1], store.getDataString());
    }
}
