/*
 * Follows a launch from SplashScreen. The splash first asks for the battery-optimisation
 * exemption, then, asynchronously, starts MainActivity and finishes itself. Meanwhile the device
 * id is stored in preferences and the push token is registered with the local service.
 * MainActivity is then built from the splash's intent and checked for its drawer and home list.
 * Last, with the URL override removed, the built-in web service address must fall back to https.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.norledor.liveindia.bihar.common.Variables;

import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.fragment.NewsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

public class LaunchTest extends ServiceTest {

    @Test
    public void splashOpensMainActivityWithDrawerAndHomeFeed() throws Exception {
        // Seeding ANDROID_ID gives a known value that the splash must copy into the "deviceid"
        // preference.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        final ShadowActivity shadowSplash = shadowOf(splash);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowSplash.getNextStartedActivity().getAction());

        final Intent[] next = new Intent[1];
        // Each started intent is removed from the queue when read, so the first one seen is kept
        // in next[0] across polls. Re-reading would return null once it had been taken.
        TestSupport.waitFor("MainActivity to start and the splash to finish", new Callable<Boolean>() {
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = shadowSplash.getNextStartedActivity();
                }
                return next[0] != null && splash.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        final String deviceId = PreferenceManager.getDefaultSharedPreferences(splash).getString("deviceid", "");
        assertEquals("device-7", deviceId);
        // Registration finishes independently of the activity switch. This waits until the service
        // holds, for this device id, the same token the app keeps in Variables.DeviceToken.
        TestSupport.waitFor("the device registration", new Callable<Boolean>() {
            public Boolean call() {
                return Variables.DeviceToken.equals(service.deviceToken(deviceId));
            }
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) instanceof NavigationDrawerFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment);
        // Removing the preference that ServiceTest set makes getWebServiceUrl use its own default.
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("web_service_url").commit();
        assertTrue(Constants.getWebServiceUrl(main).startsWith("https://"));
    }
}
