/*
 * Handles Firebase Cloud Messaging for the app. A new token is stored in Variables.DeviceToken and
 * registered with the app's web service, running synchronously inside onNewToken. Each incoming
 * message becomes a custom notification unless the user has turned pushes off in preferences. The
 * notification opens MainActivity with the message title and id, and its expanded layout adds the
 * time and a share button.
 */
package com.norledor.liveindia.bihar.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norledor.liveindia.bihar.MainActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.model.ConstantData;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Variables.DeviceToken = token;

        UpdatePushToken();
    }
    /**
     * Sends the token, device type 1 and the saved device id as JSON in the bulk_data query
     * parameter of a POST to device_reg.php, with no request body. On a JSON reply with status 1
     * it saves the registration id and device id to the default preferences.
     */
    public void UpdatePushToken() {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            StringBuilder registrationRequest =new StringBuilder(Constants.getWebServiceUrl(this));

            registrationRequest.append("device_reg.php").append("?bulk_data=");

            //{"devicetoken" : "devicetokenvalue","devicetype" : "1","deviceid" : "GABDFWDSF"}
            JSONObject paramters=new JSONObject();
            paramters.put("devicetoken",Variables.DeviceToken);
            paramters.put("devicetype","1");
            // A missing deviceid preference sends an empty string.
            paramters.put("deviceid",settings.getString("deviceid", ""));
            String serviceParam=paramters.toString();
            // URLEncoder.encode without a charset uses the platform default encoding; JSON braces
            // and quotes become percent escapes, e.g. { becomes %7B.
            registrationRequest.append(URLEncoder.encode(serviceParam));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost request = new HttpPost(registrationRequest.toString());
            HttpEntity httpEntity = httpClient.execute(request).getEntity();
            String responseString=EntityUtils.toString(httpEntity);
            JSONObject jobj = new JSONObject(responseString);
            // getInt throws if status is missing or not numeric; that and any network or parse
            // failure only logs a warning, and registration is not retried here.
            if (jobj.getInt("status") == 1) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyFirebaseMessagingService.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("gcm_reg_id",ConstantData.GCM_REGISTRATION_ID);
                editor.putString("deviceid", settings.getString("deviceid", ""));
                editor.commit();
            }
        }
        catch(Exception ex)
        {
            Log.w("ex",ex);
        }

    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
        }
        try {
            // Values come from the data payload keys title and nid; a missing key yields null,
            // which is passed on unchanged.
            String message= remoteMessage.getData().get("title");
            String id= remoteMessage.getData().get("nid");

            // Pushes stay on unless checkbox_preference has been stored as false.
            boolean enabledPuhs = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("checkbox_preference", true);

            if (enabledPuhs)
            {
                createNotification(MyFirebaseMessagingService.this, message, id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and show a notification containing the received FCM message.
     */
    public void createNotification(final Context context, String message, String msgId) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        final SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("TrueSnap_Minute_Started", true);
        editor.commit();

        // The current time in milliseconds serves as both the notification id and the
        // PendingIntent request code; the int cast keeps only the low 32 bits, so the value can be
        // negative.
        long mNotificationId = System.currentTimeMillis();
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent.putExtra("title", message);
        notificationIntent.putExtra("nid", msgId);

        notificationIntent.putExtra("notificationId", mNotificationId);
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so the new
        // title and nid extras are delivered.
        PendingIntent notifyPIntent = PendingIntent.getActivity(context, (int) mNotificationId,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews notificationView = new RemoteViews(getPackageName(),
                R.layout.custom_normal_size_notification_layout);

        notificationView.setTextViewText(R.id.descriptionTextView, message);
        notificationView.setOnClickPendingIntent(R.id.descriptionTextView, notifyPIntent);

        // The shared text is the message followed by a portal link and a store link built from the
        // app name and the package name.
        String appLink = String.format("for more latest updates, Download %s App from Google Play Store: https://play.google.com/store/apps/details?id=%s", context.getString(R.string.app_name), context.getPackageName());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, message + ", for more latest News, please visit https://www.news-portal.example/ or " + appLink);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Live News App");

        // This uses the same request code as the open intent, but the chooser intent differs, so
        // the two PendingIntents stay separate.
        PendingIntent pendingShareIntent = PendingIntent.getActivity(context, (int) mNotificationId,
                Intent.createChooser(share, "share..."), PendingIntent.FLAG_UPDATE_CURRENT);

        Date d = new Date();
        // The hh:mm aa pattern gives a 12-hour time with an AM/PM marker in the default locale,
        // e.g. 03:07 PM.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
        String formattedDate = df.format(d);
        RemoteViews notificationBigView = new RemoteViews(getPackageName(),
                R.layout.custom_notification_layout);

        notificationBigView.setTextViewText(R.id.descriptionTextView, message);
        notificationBigView.setTextViewText(R.id.timeTextView, formattedDate);
        notificationBigView.setOnClickPendingIntent(R.id.shareButton, pendingShareIntent);
        notificationBigView.setOnClickPendingIntent(R.id.readMoreButton, notifyPIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_hindi)
                .setContent(notificationView)
                .setContentIntent(notifyPIntent)
                .setOngoing(false)
                .setAutoCancel(true);

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // bigContentView is available from Jelly Bean (API 16) on; older releases show only the
        // collapsed layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = notificationBigView;
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // The sound comes from the bundled raw resource through an android.resource URI. Clearing
        // DEFAULT_SOUND afterwards makes the system play this URI instead of the default tone,
        // while the default lights stay on.
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
        notification.defaults &= ~Notification.DEFAULT_SOUND;
        // Because the id comes from the time, each message adds a new notification instead of
        // replacing the previous one.
        mNotifyMgr.notify((int) mNotificationId, notification);
    }
}
