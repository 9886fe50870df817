/*
 * A settings screen that applies the stored theme before its window is built, then wires a
 * notification checkbox and entries for theme, font size, about and contact. Its state lives in
 * default SharedPreferences: "list_preference" holds the theme number as a string,
 * "checkbox_preference" holds the push flag and "list_font" holds the font name. A font choice is
 * saved and broadcast locally as "custom-event-name" with its index in "message". The theme entry
 * swaps PrefsFragment into prefsContainer. While resumed, that fragment listens for preference
 * changes; on a theme change it updates ConstantData.theme_color and relaunches MainActivity with
 * CLEAR_TOP.
 */
package com.norledor.liveindia.bihar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.network.NetworManager;

@SuppressLint("CommitPrefEdits") public class SettingActivity extends AppCompatActivity implements View.OnClickListener{
    public final static String TAG ="THEMES";
    CheckBox notificationCheckBox;
    TextView themeSettingTextView, fontSettingTextView;
    TextView aboutUsTextView, contactUsTextView;
    Intent intent;
    private boolean isChecked;
    private TextView tv;
    private int oldTheme,currentTheme;
    private boolean isLight;
    private String[] fontSizes = null;
    /**
     * Index preselected in the font dialog; it stays 1 when the stored name matches no entry in
     * the font_size array.
     */
    private int fontOption = 1;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView, because setTheme has
        // no effect on views that already exist.
        toggleTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar();
        notificationCheckBox = (CheckBox) findViewById(R.id.notificationCheckBox);
        notificationCheckBox.setOnClickListener(this);
        themeSettingTextView = (TextView) findViewById(R.id.themeSettingTextView);
        themeSettingTextView.setOnClickListener(this);
        fontSettingTextView = (TextView) findViewById(R.id.fontSettingTextView);
        fontSettingTextView.setOnClickListener(this);
        aboutUsTextView = (TextView) findViewById(R.id.aboutUsTextView);
        aboutUsTextView.setOnClickListener(this);
        contactUsTextView = (TextView) findViewById(R.id.contactUsTextView);
        contactUsTextView.setOnClickListener(this);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored value the default "1" is used, which toggleTheme treats as the light
        // theme. A stored value that is not a number makes parseInt throw.
        String storedTheme= sharedPref.getString("list_preference", "1");
        oldTheme =  Integer.parseInt(storedTheme);
        // Push notifications count as enabled until a false value has been saved.
        boolean enabledPuhs = sharedPref .getBoolean("checkbox_preference",true);
        notificationCheckBox.setChecked(enabledPuhs);
        Log.e("oldTheme :",""+oldTheme);
        setStatusBarColor();

        // Kept in a field so the font dialog's listener can write "list_font".
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String fontSize = sharedPreferences.getString("list_font", "Normal");
        Log.e("font size",fontSize);
        fontSizes = getResources().getStringArray(R.array.font_size);
        // Maps the stored font name back to its array index by linear search. For example, if the
        // stored name equals the third entry, fontOption becomes 2.
        for(int i=0;i<fontSizes.length;i++) {
            if(fontSizes[i].equals(fontSize)) {
                fontOption = i;
                break;
            }
        }
    }

    void initToolbar() {
        Toolbar topToolbar = (Toolbar) findViewById(R.id.settingToolbar);
        // Zero insets let the toolbar's custom content reach its left edge; the home image acts as
        // the back button.
        topToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(topToolbar);

        ImageView homeImageView = (ImageView) findViewById(R.id.homeImageView);
        homeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notificationCheckBox:
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = shared.edit();
                // Writes the checkbox state under the same key that PrefsFragment reacts to while
                // it is resumed.
                if(notificationCheckBox.isChecked()) {
                    editor.putBoolean("checkbox_preference",true);
                }
                else {
                    editor.putBoolean("checkbox_preference",false);
                }
                editor.commit();
                break;

            case R.id.themeSettingTextView:
                // replace rather than add, so repeated taps keep a single fragment in the
                // container.
                getFragmentManager().beginTransaction().replace(R.id.prefsContainer, new PrefsFragment()).commit();
                break;
            case R.id.fontSettingTextView:
                // The dialog opens with the current choice selected.
                showSpinnerPopup(fontOption);
                break;
            case R.id.aboutUsTextView:
                Intent aboutUsIntent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
            case R.id.contactUsTextView:
                Intent contactUsIntent = new Intent(SettingActivity.this, ContactUsActivity.class);
                startActivity(contactUsIntent);
                break;
        }
    }


    private void showSpinnerPopup(int selectedIndex)
    {
        AlertDialog.Builder ab =
                new AlertDialog.Builder(this);
        ab.setTitle(getString(R.string.fontsizedialogtitle));
        ab.setSingleChoiceItems(fontSizes, selectedIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int choice) {
                // Only indexes 0 to 2 are broadcast; any other index is still saved below but
                // sends no message.
                if (choice == 0) {
                    sendMessage(choice);
                } else if (choice == 1) {
                    sendMessage(choice);
                } else if (choice == 2) {
                    sendMessage(choice);
                }
                // Updated so the next time the dialog opens, it preselects this choice.
                fontOption = choice;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores the entry's name, not its index; onCreate converts it back to an index by
                // searching the array.
                editor.putString("list_font", fontSizes[choice]);
                editor.commit();

                ((Dialog) d).dismiss();
            }
        });
        ab.show();
    }

    private void sendMessage(int choice) {
        Log.d("sender", "Broadcasting message");
        // The broadcast goes through LocalBroadcastManager, so only receivers inside this app that
        // are registered for this action get the index.
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", choice);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @TargetApi(21)
    void setStatusBarColor(){
        // The window colour calls need API 21, so older devices keep their default bars.
        if (Constants.CURRENT_SDK>= 21){
            Window window = getWindow();

            // draw the system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }
    /**
     * Reads the theme before the window is made. Value 2 selects HoloCustom and any other number
     * selects HoloLightCustom, their NoActionBar variants as this screen sets its own Toolbar.
     */
    private void toggleTheme() {
        String storedTheme= PreferenceManager.getDefaultSharedPreferences(this).getString("list_preference", "1");
         currentTheme =  Integer.parseInt(storedTheme);
        ConstantData.theme_color = currentTheme;
        Log.e("currentTheme :",""+currentTheme);
        // Only 2 selects the dark theme; 0, 1 and any other number select the light one.
        if (currentTheme==2){
            isLight = false;
        } else {
            isLight = true;
        }
        if(isLight) {
            setTheme(R.style.HoloLightCustom_NoActionBar);
        } else {
            setTheme(R.style.HoloCustom_NoActionBar);
        }
        if(oldTheme!= currentTheme){
            oldTheme = currentTheme;
        }
    }


    /**
     * Preference screen built from R.xml.preferences. It joins the NetworManager listeners in
     * onCreate and leaves them in onDestroy, and it handles preference changes only between
     * onResume and onPause.
     */
    @SuppressLint("NewApi")
    public static class PrefsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener,Requestlistener {
        /**
         * Request code of the login screen, checked in onActivityResult.
         */
        private static final int INTENT_LOGIN = 1;
        private NetworManager networManager;
        /**
         * Both ids start at -1, a value kept for requests that have not been made.
         */
        private int deviceRegistrationId =-1;
        private int deviceUnRegistrationId =-1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            networManager = NetworManager.getInstance();
            networManager.addListener(this);
            addPreferencesFromResource(R.xml.preferences);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String statusMsg= prefs.getString("status","");
            // Sets the shared login label from the stored "status": exactly "Logged In" gives
            // "Logout", and anything else, including a missing value, gives "Log in".
            if (statusMsg.equals("Logged In")){
                ConstantData.login_logout_text = "Logout";
            } else {
                ConstantData.login_logout_text = "Log in";
            }
        }
        @Override
        public void onDestroy() {
            networManager.removeListener(this);
            super.onDestroy();
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            // Only a RESULT_OK reply to the login request changes the label, which then becomes
            // the "result" extra.
            if (requestCode == INTENT_LOGIN) {
                if (resultCode == Activity.RESULT_OK) {
                    final String result = data.getStringExtra("result");
                    Log.e("result :",""+result);
                    ConstantData.login_logout_text= result;
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("checkbox_preference")) {
                boolean enabledPuhs = sharedPreferences.getBoolean(key,true);
                Log.e("enablePush", ""+enabledPuhs);
            }  else if(key.equals("list_preference")) {
                String prefList=  sharedPreferences.getString("list_preference", "1");
                Log.e("prefList : ",prefList);
                // Updates the in-memory theme number at once, so screens reading ConstantData see
                // the new choice.
                ConstantData.theme_color = Integer.parseInt(prefList);

                Intent mainIntent  = new Intent(getActivity(), MainActivity.class);
                // With CLEAR_TOP, the activities above an existing MainActivity in the task are
                // finished, including this settings screen, so the user returns to main after a
                // theme change.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            }else if(key.equals("login")) {
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registered here and unregistered in onPause, so preference changes are only handled
            // while the fragment is in the foreground.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onError(int id, String message) {

        }

        @Override
        public void onSuccess(int id, String response) {
        }
    }

}
