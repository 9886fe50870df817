package com.norledor.liveindia.bihar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norledor.liveindia.bihar.model.NewsCategoryData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.model.NewsSubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import newsservice.NewsService;

/**
 * The host's part: starts the stand-in news service and the app as the launcher does, lets the
 * splash screen open the main screen, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        NewsService service = NewsService.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("web_service_url", service.url()).commit();
        System.out.println("News service: " + service.url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor("the main screen", new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(splash).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    next[0] = started;
                }
                return next[0] != null;
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TestSupport.waitFor("the drawer and the home feed", new Callable<Boolean>() {
            public Boolean call() {
                ListView feed = (ListView) main.findViewById(R.id.lstNews);
                return ((ListView) main.findViewById(R.id.listView1)).getAdapter() != null
                        && ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getCount() > 0;
            }
        });

        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Drawer:");
        ListAdapter menu = ((ListView) main.findViewById(R.id.listView1)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            NewsCategoryData category = (NewsCategoryData) menu.getItem(i);
            System.out.println("  " + category.getName());
            for (NewsSubCategory sub : category.getSubCatList()) {
                System.out.println("    - " + sub.getName());
            }
        }
        System.out.println("Home feed:");
        ListAdapter feed = ((HeaderViewListAdapter) ((ListView) main.findViewById(R.id.lstNews)).getAdapter()).getWrappedAdapter();
        String group = null;
        for (int i = 0; i < feed.getCount(); i++) {
            NewsData item = (NewsData) feed.getItem(i);
            if (!item.getNewsType().equals(group)) {
                group = item.getNewsType();
                System.out.println("  [" + group + "]");
            }
            System.out.println("    " + item.getTitle());
        }
        service.stop();
    }
}
