/*
 * Calls the push services directly, the way Firebase would. Token handling: onTokenRefresh keeps
 * the instance id's token in Variables.DeviceToken, and onNewToken, with "deviceid" already
 * stored, also registers the new token with the local service under that id. Message handling:
 * onMessageReceived posts a notification only while "checkbox_preference" is true. The
 * notification's big view is inflated so its text can be read and its share and read-more buttons
 * clicked. The read-more intent then builds a MainActivity that forwards to the story.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.pushnotification.MyFirebaseInstanceIdService;
import com.norledor.liveindia.bihar.pushnotification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * J2 and J3: push token and push message, delivered by calling the services as Firebase does.
 */
public class PushTest extends ServiceTest {

    @Test
    public void newTokenIsKeptAndRegisteredWithTheService() {
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        // Compared against whatever token the instance id reports in the test environment, not a
        // fixed value.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Variables.DeviceToken);

        // The service lookup below is keyed by this stored device id, so it is written before
        // onNewToken runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("deviceid", "device-6").commit();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-6");
        assertEquals("token-6", Variables.DeviceToken);
        assertEquals("token-6", service.deviceToken("device-6"));
    }

    @Test
    public void messagePostsNotificationOnlyWhenEnabledAndReadMoreOpensTheStory() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Map<String, String> data = new HashMap<>();
        data.put("title", "Flood relief reaches Patna");
        data.put("nid", "1001");
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_preference", false).commit();
        fcm.onMessageReceived(new RemoteMessage(data));
        // With the preference off, the message is dropped and nothing is posted.
        assertEquals(0, notifications.size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_preference", true).commit();
        fcm.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // Masking keeps only the light and sound bits, so this asserts lights on and sound off.
        assertEquals(Notification.DEFAULT_LIGHTS, notification.defaults & (Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND));
        // apply inflates the RemoteViews into real views so their text can be read and their
        // buttons clicked.
        View big = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Flood relief reaches Patna", ((TextView) big.findViewById(R.id.descriptionTextView)).getText().toString());
        assertFalse(((TextView) big.findViewById(R.id.timeTextView)).getText().toString().isEmpty());

        data.put("title", "Second message");
        // The second message arrives a second later on the looper clock. It is posted as a
        // separate notification rather than replacing the first, as the count of 2 shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fcm.onMessageReceived(new RemoteMessage(data));
        assertEquals(2, notifications.size());
        // big comes from the first notification, so its share text starts with the first title,
        // not "Second message".
        big.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Flood relief reaches Patna"));

        big.findViewById(R.id.readMoreButton).performClick();
        Intent readMore = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), readMore.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, readMore).setup().get();
        // The activity built from the read-more intent at once starts NewsDetailActivity for nid
        // 1001, marked as coming from "news".
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("1001", story.getStringExtra("nid"));
        assertEquals("news", story.getStringExtra("from"));
    }
}
