package com.norledor.liveindia.bihar;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.norledor.liveindia.bihar.fragment.NewsDetailPageViewer;
import com.norledor.liveindia.bihar.model.ConstantData;

/**
 * Hosts the story pager: extras "from" ("news"), "nid" and "title".
 */
public class NewsDetailActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ConstantData.theme_color == 2 ? R.style.HoloCustom : R.style.HoloLightCustom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title == null ? getString(R.string.app_name) : title);
        if (savedInstanceState == null && "news".equals(getIntent().getStringExtra("from"))) {
            NewsDetailPageViewer fragment = new NewsDetailPageViewer();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
