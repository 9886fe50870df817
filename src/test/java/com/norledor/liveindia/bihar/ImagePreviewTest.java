/*
 * Drives the two image preview screens under Robolectric. Intents come either from tapping a
 * story's image or are built by hand with images(). Each test builds the preview activity from its
 * intent and pages its ViewPager. shareOf() then taps share and reads the intent the screen
 * wrapped for sharing. Together the tests check that the current page decides which image and name
 * are shared, that the page counter in the title survives recreation, and that the home button or
 * the title finishes the screen.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.model.ImageData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * J12 image previews, J10 sharing the shown image.
 */
public class ImagePreviewTest extends ServiceTest {

    /**
     * Each large-image address ends in the list size at the moment of adding, so the entries get
     * 0.png, 1.png, 2.png in order and stay distinct even when names are empty.
     */
    static ArrayList<ImageData> images(String... names) {
        ArrayList<ImageData> list = new ArrayList<ImageData>();
        for (String name : names) {
            ImageData data = new ImageData();
            data.setName(name);
            data.setLarge_image("http://127.0.0.1:1/images/" + list.size() + ".png");
            list.add(data);
        }
        return list;
    }

    /**
     * getNextStartedActivity takes the started intent off the shadow's queue, so each call needs
     * its own click. The shared intent is the one nested under Intent.EXTRA_INTENT.
     */
    static Intent shareOf(ImagePreviewScreen preview) {
        preview.findViewById(R.id.shareImageView).performClick();
        return shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void storyImageOpensPreviewAtFirstImageAndSharesTheShownOne() throws Exception {
        NewsDetailActivity story = StoryTest.openStory("1001");
        // The image view sits in the view of the second fragment the story activity holds.
        story.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.imgNews).performClick();
        Intent intent = shadowOf(story).getNextStartedActivity();
        // The key is read as spelled here. The default of -1 separates a missing extra from the
        // expected first index 0.
        assertEquals(0, intent.getIntExtra("selecteIndex", -1));
        ImagePreviewScreen preview = Robolectric.buildActivity(ImagePreviewScreen.class, intent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // The story carries two images, so the pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        // Idling the main looper lets the page change settle before share reads the current item.
        // Sharing page 1 therefore names the story's second image, the one ending in -b.
        ShadowLooper.idleMainLooper();
        assertTrue(shareOf(preview).getStringExtra(Intent.EXTRA_TEXT).endsWith("/images/story-1001-b.png"));
        assertTrue(preview.findViewById(R.id.homeImageView).isShown());
        preview.findViewById(R.id.homeImageView).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void galleryPreviewSharesTheShownImageUnderItsOwnName() throws Exception {
        // Variables.list is static and would otherwise carry over from an earlier test, so it is
        // cleared before the screen is built.
        Variables.list = null;
        Intent intent = new Intent().putExtra("list", images("Ghat", "Lamps", "Dawn"))
                .putExtra("title", "Chhath").putExtra("selecteIndex", 1);
        ActivityController<ImagePreviewScreen> controller = Robolectric.buildActivity(ImagePreviewScreen.class, intent).setup();
        // selecteIndex 1 picks the second of the three names, so the subject reads "Live Bihar :
        // Lamps\n".
        assertEquals("Live Bihar : Lamps\n", shareOf(controller.get()).getStringExtra(Intent.EXTRA_SUBJECT));
        controller.recreate();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        boolean counted = false;
        // The pager keeps neighbouring pages as children too, so the test only requires that some
        // child shows the 1-based counter " (2/3)" for index 1 of 3.
        for (int i = 0; i < pager.getChildCount(); i++) {
            counted |= " (2/3)".equals(((TextView) pager.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        assertTrue(counted);
    }

    @Test
    public void galleryImagePreviewShowsItsTitlePagesAndTitleCloses() throws Exception {
        // With empty names and no selecteIndex, the title of each page is just its counter.
        Intent intent = new Intent().putExtra("list", images("", "", "", "")).putExtra("title", "Chhath on the Ganga ghats");
        GalleryImagePreviewScreen preview = Robolectric.buildActivity(GalleryImagePreviewScreen.class, intent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewPager);
        // Index 3 is the last of four images, so the page shown after idling must read " (4/4)".
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        boolean lastShown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            lastShown |= " (4/4)".equals(((TextView) pager.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        assertTrue(lastShown);
        // Unlike ImagePreviewScreen, this gallery screen hides the home button and closes from the
        // action bar's custom title view.
        assertFalse(preview.findViewById(R.id.homeImageView).isShown());
        assertTrue(preview.getSupportActionBar().isShowing());
        TextView title = (TextView) preview.getSupportActionBar().getCustomView();
        assertEquals("Chhath on the Ganga ghats", title.getText().toString());
        title.performClick();
        assertTrue(preview.isFinishing());
    }
}
