package com.norledor.liveindia.bihar;

import android.preference.PreferenceManager;

import com.norledor.liveindia.bihar.model.ConstantData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsservice.NewsService;

/**
 * Runs the stand-in news service on 127.0.0.1 and points the app's web-service setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected NewsService service;

    @Before
    public void startService() throws Exception {
        service = NewsService.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("web_service_url", service.url()).commit();
        ConstantData.userId = "";
        ConstantData.theme_color = 1;
    }

    @After
    public void stopService() {
        service.stop();
    }
}
