package com.norledor.liveindia.bihar;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norledor.liveindia.bihar.model.ConstantData;

/**
 * Plays the live stream (R.string.live_stream_url) under the "title" extra.
 */
public class LiveStreamingActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ConstantData.theme_color == 2 ? R.style.HoloCustom : R.style.HoloLightCustom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_streaming);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getString(R.string.live_stream_url)));
        videoView.start();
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
