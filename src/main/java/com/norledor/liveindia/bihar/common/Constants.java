/*
 * Holds the app's shared string and number constants: intent extra and preference keys, server
 * status codes, SDK level checks, and the news web service address, which a user setting can
 * override through getWebServiceUrl.
 */
package com.norledor.liveindia.bihar.common;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

public class Constants {

    public static final String EXTRA_MESSAGE = "msg";
    public static final String SUCCESS_CODE = "200";
    public static final String USER_EXIST_CODE = "405";

    public static final String IS_LOGIN = "islogin";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION_SAVED = "notification_saved";

    public static final String QUESTION_NO = "question_id";

    /**
     * Read once, when the class is first loaded, from the platform version of the running device.
     */
    public static final int CURRENT_SDK = Build.VERSION.SDK_INT;
    public static final int JELLYBEAN = 16;

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    public static final String Placement_ID = "YOUR_PLACEMENT_ID";

    /**
     * Each value carries a display string and an int, and toString returns the display string, so
     * HOME prints as "Home".
     */
    public enum HelpType {
        HOME("Home", 0), NEWSDETAIL("NewsDetail", 1);

        private String stringValue;
        private int intValue;

        private HelpType(String toString, int value) {
            stringValue = toString;
            intValue = value;
        }

        public String toString() {
            return stringValue;
        }
    }


    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LoginName = "nameKey";
    public static final String LoginTOken = "tokenKey";


    /**
     * Google project number from the console.
     */
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.norledor.liveindia.DISPLAY_MESSAGE";

    /**
     * The news web service; the "web_service_url" setting points the app at another one.
     */
    public static final String WEB_SERVICE_URL = "https://news-api.example/ws2/";

    /**
     * Reads the "web_service_url" entry from the default shared preferences. When that entry is
     * absent, WEB_SERVICE_URL is returned, so a fresh install uses the built-in address.
     */
    public static String getWebServiceUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("web_service_url", WEB_SERVICE_URL);
    }


}
