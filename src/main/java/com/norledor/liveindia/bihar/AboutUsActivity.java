package com.norledor.liveindia.bihar;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.norledor.liveindia.bihar.model.ConstantData;

/**
 * About the app.
 */
public class AboutUsActivity extends ActionBarActivity {

    private final int titleId;
    private final int textId;

    public AboutUsActivity() {
        this(R.string.setting_about_us, R.string.about_us_text);
    }

    protected AboutUsActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ConstantData.theme_color == 2 ? R.style.HoloCustom : R.style.HoloLightCustom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleId);
        ((TextView) findViewById(R.id.txtInfo)).setText(textId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
