/*
 * Shows a splash layout, loads saved user and push settings into shared static fields, and after a
 * three-second wait on a background thread registers the device's push token with the web service,
 * then opens MainActivity. onCreate reads the preferences and starts the waiting thread, which
 * calls openNextActivity. openNextActivity gets a device id from readDeviceId, calls
 * UpdatePushToken and saves the id under "deviceid". UpdatePushToken and the onSuccess callback
 * write "gcm_reg_id" and "deviceid" only when the server's JSON reply has status 1. On API 23 and
 * later, onCreate also opens a battery-optimization settings screen.
 */
package com.norledor.liveindia.bihar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements
		Requestlistener {

	private NetworManager networManager;
	private final int SPLASH_DISPLAY_LENGTH = 1000;
	/**
	 * Holds -1 until doRegisterDevice stores the id returned by addRequest. onSuccess compares
	 * each response id against it.
	 */
	private int deviceRegistrationId = -1;
	private String tempRegistrationId = "";
	private String tempDeviceId = "";
	/**
	 * Set by openNextActivity before any push-token call. It is read again by the token thread and
	 * by onSuccess.
	 */
	private String deviceId = "";
	/**
	 * Read from "checkbox_preference" with a default of true, so a fresh install counts as having
	 * push on. It decides whether UpdatePushToken runs on its own thread.
	 */
	private boolean receivePush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher MAIN intent that arrives while this activity is not the task root finishes at
		// once instead of stacking a second splash over the running task. Tapping the icon while
		// the app is open is one such case.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				Log.w("SplashActivity",
						"Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();
				return;
			}

		}
		setContentView(R.layout.splash);
		setStatusBarColor();

		// Read before the waiting thread starts, because UpdatePushToken sends this value as
		// "devicetoken".
		Variables.DeviceToken = FirebaseInstanceId.getInstance().getToken();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Copies the cached profile into the static ConstantData fields for later screens. Each
		// field is an empty string when it was never saved.
		ConstantData.userId = prefs.getString("userId", "");
		ConstantData.name = prefs.getString("name", "");
		ConstantData.mail = prefs.getString("mail", "");
		ConstantData.GCM_REGISTRATION_ID = prefs.getString(
				"gcm_reg_id", "");

		tempRegistrationId = prefs.getString("gcm_reg_id", "");
		tempDeviceId = prefs.getString("deviceid", "");
		receivePush = prefs.getBoolean("checkbox_preference", true);

		Intent intent = new Intent();
		String packageName = getPackageName();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// If the app is already exempt, the general battery settings list opens. Otherwise the
		// intent asks to exempt this package, named by a "package:" URI.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			if (pm != null && pm.isIgnoringBatteryOptimizations(packageName))
				intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
			else {
				intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + packageName));
			}
			// The intent only has a target on API 23+
			startActivity(intent);
		}

		// Waits three seconds off the main thread, then calls openNextActivity on this same
		// thread. Any exception, including an interrupt, is swallowed, and then the next screen
		// never opens.
		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3 * 1000);
					openNextActivity();
				} catch (Exception e) {
				}
			}
		});
		background.start();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	void setStatusBarColor() {
		// The window colour calls need API 21. The system-bar flag is added and the
		// translucent-status flag cleared so that the colours set next take effect.
		if (Constants.CURRENT_SDK >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			window.setStatusBarColor(getResources().getColor(
					R.color.colorPrimaryDark));
			window.setNavigationBarColor(getResources().getColor(
					R.color.colorPrimaryDark));
		}
	}

	private void openNextActivity() {
		deviceId = readDeviceId();
		// With push on, the request runs on its own thread, so MainActivity starts without waiting
		// for it. With push off, it runs inline and blocks the calling thread until the HTTP call
		// returns.
		if (receivePush) {
			Thread background = new Thread(new Runnable() {
				@Override
				public void run() {
					UpdatePushToken(deviceId);
				}
			});
			background.start();
		} else {
			UpdatePushToken(deviceId);
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		// Saved whatever the server request's outcome, so "deviceid" holds the latest id even when
		// registration fails.
		editor.putString("deviceid", deviceId);
		editor.commit();

		final Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	/**
	 * Builds the URL as the service base, then "device_reg.php?bulk_data=", then the URL-encoded
	 * JSON of devicetoken, devicetype "1" and deviceid. It sends a POST with no body. For example,
	 * the object {"devicetoken":"t","devicetype":"1","deviceid":"abc"} travels percent-encoded in
	 * the query string. A network error, a non-JSON reply or a missing "status" is logged and
	 * swallowed.
	 */
	public void UpdatePushToken(String deviceId) {
		try {
			StringBuilder registrationRequest = new StringBuilder(Constants.getWebServiceUrl(this));
			registrationRequest.append("device_reg.php")
					.append("?bulk_data=");

			JSONObject paramters = new JSONObject();
			paramters.put("devicetoken", Variables.DeviceToken);
			paramters.put("devicetype", "1");
			paramters.put("deviceid", deviceId);
			String serviceParam = paramters.toString();
			registrationRequest.append(URLEncoder.encode(serviceParam));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(registrationRequest.toString());
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity ent = response.getEntity();
			String responseString = EntityUtils.toString(ent);
			JSONObject responseData = new JSONObject(responseString);
			if (responseData.getInt("status") == 1) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();
				// Stores the registration id loaded in onCreate again, not a value taken from the
				// response.
				editor.putString("gcm_reg_id",
						ConstantData.GCM_REGISTRATION_ID);
				editor.putString("deviceid", deviceId);
				editor.commit();
			}
		} catch (Exception ex) {
			Log.w("ex", ex);
		}
	}

	private void doRegisterDevice(String deviceId) {

		networManager = NetworManager.getInstance();
		networManager.isProgressVisible(false);
		networManager.addListener(this);
		deviceRegistrationId = networManager.addRequest(
				RequestBuilder.getDeviceRegistration(deviceId),
				RequestMethod.POST, this, "device_reg.php");

	}

	@Override
	public void onSuccess(int id, String response) {
		// Responses for other request ids are ignored. The saved "deviceid" is the field set by
		// openNextActivity.
		if (id == deviceRegistrationId) {
			try {
				Log.e("Response", response);
				JSONObject responseData = new JSONObject(response);
				if (responseData.getInt("status") == 1) {
					// Persisting the Notification Registration ID
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("gcm_reg_id",
							ConstantData.GCM_REGISTRATION_ID);
					editor.putString("deviceid", deviceId);
					editor.commit();
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
	}

	@Override
	public void onError(int id, String message) {
	}

	/**
	 * Tries TelephonyManager.getDeviceId first. A null result or any exception, such as a missing
	 * phone permission, falls back to Settings.Secure.ANDROID_ID.
	 */
	private String readDeviceId() {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) SplashScreen.this
					.getSystemService(Context.TELEPHONY_SERVICE));
			deviceId = telephonyManager.getDeviceId();

			if (deviceId == null) {
				deviceId = android.provider.Settings.Secure
						.getString(getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			deviceId = android.provider.Settings.Secure.getString(
					getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
}
