/*
 * Walks the settings screen reached from MainActivity's menu and checks that each choice is
 * written to the default shared preferences and that About and Contact start their own screens.
 * Picking the second theme must store "2" and start MainActivity with only FLAG_ACTIVITY_CLEAR_TOP
 * set. The test then builds MainActivity from that same intent, opens a story and a comment list,
 * and checks that each screen's background takes the dark colours once every asynchronous load has
 * finished.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.norledor.liveindia.bihar.model.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * J18: settings from MainActivity's menu; the dark theme restarts MainActivity, and lists, drawer,
 * story and comments take its colours.
 */
public class SettingsTest extends ServiceTest {

    /**
     * Works only for plain colour backgrounds: any other drawable throws ClassCastException, and a
     * view with no background throws NullPointerException.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void settingsStoreChoicesAndDarkThemeRestartsMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes and returns the most recent started intent, so each
        // intent is read exactly once, right after the click that started it.
        shadowOf(main).clickMenuItem(R.id.menuSetting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        settings.findViewById(R.id.notificationCheckBox).performClick();
        // The default passed here is true, so this fails unless the click actually wrote false; a
        // missing key would not pass.
        assertFalse(prefs.getBoolean("checkbox_preference", true));
        settings.findViewById(R.id.fontSettingTextView).performClick();
        // Index 2 is the third entry of the font list, which the app stores as the string "Large".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Large", prefs.getString("list_font", ""));
        settings.findViewById(R.id.aboutUsTextView).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.contactUsTextView).performClick();
        assertEquals(ContactUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.themeSettingTextView).performClick();
        // Idling runs the work the click posted to the main looper; without it the preference list
        // and its dialog may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        ListView prefsList = (ListView) settings.findViewById(android.R.id.list);
        // Row 1 of the preference list opens the theme dialog, which is idled into existence
        // before its entry is chosen.
        prefsList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Entry 1 is the second theme, stored as "2" under list_preference.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", prefs.getString("list_preference", ""));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // getFlags is compared for equality, so any extra flag on the restart intent makes this
        // fail.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());

        // theme_color is a static field that can keep a value from earlier code, so it is forced
        // to 1 first; reading 2 afterwards then proves the restarted activity applied the stored
        // "2" itself.
        ConstantData.theme_color = 1;
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(2, ConstantData.theme_color);
        // Tapping row 1 of the feed starts NewsDetailActivity, and that started intent is used to
        // build the story screen.
        HomeFeedTest.openFeed(dark).performItemClick(null, 1, 1);
        final NewsDetailActivity story = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(dark).getNextStartedActivity()).setup().get();
        // The comment list gets its story through the same extras a news tap sends: from "news",
        // nid "1001" and a title.
        final ListView comments = (ListView) Robolectric.buildActivity(CommentsActivity.class, new Intent()
                .putExtra("from", "news").putExtra("nid", "1001").putExtra("title", "t")).setup().get().findViewById(R.id.lstComments);
        final ListView drawer = (ListView) dark.findViewById(R.id.listView1);
        // All three screens load in the background, so colours are checked only after the drawer
        // has an adapter, the comment list has at least one row and the story page has its layout.
        TestSupport.waitFor("the drawer", new Callable<Boolean>() {
            public Boolean call() {
                return drawer.getAdapter() != null && comments.getAdapter().getCount() > 0
                        && story.findViewById(R.id.scroll_layout) != null;
            }
        });
        // The main layout uses the bgcolor2 resource, while the drawer, the story page and each
        // comment row use the literal #323232.
        assertEquals(settings.getResources().getColor(R.color.bgcolor2), background(dark.findViewById(R.id.lnrMain)));
        assertEquals(Color.parseColor("#323232"), background(drawer));
        assertEquals(Color.parseColor("#323232"), background(story.findViewById(R.id.scroll_layout)));
        // getView with a null convert view builds a new comment row instead of reading one already
        // on screen.
        assertEquals(Color.parseColor("#323232"), background(comments.getAdapter().getView(0, null, comments)));
    }
}
