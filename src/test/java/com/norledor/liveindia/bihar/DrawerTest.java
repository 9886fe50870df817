/*
 * Tests the drawer menu loaded from get_menu.php: the categories, the sub-list shown when a
 * category with sub-entries is tapped, and the service's message when it answers with status 0.
 * openMenu polls until the category list has an adapter, which happens only once the menu has
 * loaded.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.norledor.liveindia.bihar.model.NewsCategoryData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * J4: the drawer menu from get_menu.php.
 */
public class DrawerTest extends ServiceTest {

    static ListView categories(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView1);
    }

    static ListView openMenu(final MainActivity main) throws Exception {
        TestSupport.waitFor("the drawer menu", new Callable<Boolean>() {
            public Boolean call() {
                return categories(main).getAdapter() != null;
            }
        });
        return categories(main);
    }

    @Test
    public void menuShowsCategoriesAndSubCategoryList() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openMenu(main);
        assertEquals("होम", ((NewsCategoryData) list.getAdapter().getItem(0)).getName());
        // Stays -1 if no category has sub-entries, so the menu answer must contain at least one
        // such category.
        int withSubs = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (((NewsCategoryData) list.getAdapter().getItem(i)).getSubCatList().size() > 0) {
                withSubs = i;
                break;
            }
        }
        NewsCategoryData category = (NewsCategoryData) list.getAdapter().getItem(withSubs);
        list.performItemClick(list.getChildAt(withSubs), withSubs, withSubs);
        ListView subList = (ListView) main.findViewById(R.id.listView2);
        assertEquals(View.VISIBLE, subList.getVisibility());
        // The sub-list must show exactly the tapped category's sub-entries, and the category must
        // now be marked checked.
        assertEquals(category.getSubCatList().size(), subList.getAdapter().getCount());
        assertTrue(category.isChecked());
    }

    @Test
    public void statusZeroShowsTheServiceMessage() throws Exception {
        // A local server whose answer has status 0 and a message.
        HttpServer server = TestSupport.serve("{\"status\":0,\"status_message\":\"Menu is being updated\"}");
        try {
            // Points the app's web_service_url preference at the local server before the activity
            // starts, so the menu request reaches it. commit writes the change at once.
            PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                    .putString("web_service_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ws2/").commit();
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor("the menu's message", new Callable<Boolean>() {
                public Boolean call() {
                    return "Menu is being updated".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // On status 0 the drawer gets no adapter at all.
            assertEquals(null, categories(main).getAdapter());
        } finally {
            // Stops the server in finally, so it is shut down even when an assertion fails.
            server.stop(0);
        }
    }
}
