/*
 * Base for the Robolectric tests in this package. Before each test it starts NewsService on a free
 * port, points the "web_service_url" preference at it, and resets the static user id and theme
 * colour. After each test it stops the service. refuseRefresh() and unreachable() point the app
 * elsewhere for one action, and their finally blocks point it back at service.url() so the rest of
 * the test reaches the service again.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.norledor.liveindia.bihar.model.ConstantData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import newsservice.NewsService;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Runs the stand-in news service on 127.0.0.1 and points the app's web-service setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected NewsService service;

    static void pointAt(String url) {
        // commit() writes synchronously, so the app's next request already reads the new address.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("web_service_url", url).commit();
    }

    /** Refreshes while the service refuses with its "List is being updated" answer. */
    protected void refuseRefresh(Runnable refresh) throws Exception {
        // A status of 0 carries status_message, which the app must show as a toast.
        HttpServer refusing = TestSupport.serve("{\"status\":0,\"status_message\":\"List is being updated\"}");
        try {
            pointAt("http://127.0.0.1:" + refusing.getAddress().getPort() + "/ws2/");
            CategoryListTest.await(refresh);
            assertEquals("List is being updated", ShadowToast.getTextOfLatestToast());
        } finally {
            refusing.stop(0);
            pointAt(service.url());
        }
    }

    /** Does action while nothing answers at the service's address. */
    protected void unreachable(Runnable action) throws Exception {
        // Binding port 0 picks a free loopback port. Closing the socket leaves nothing listening
        // there, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        try {
            pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/ws2/");
            CategoryListTest.await(action);
        } finally {
            pointAt(service.url());
        }
    }

    @Before
    public void startService() throws Exception {
        // Port 0 lets the service choose a free port, which service.url() then reports.
        service = NewsService.start(0);
        pointAt(service.url());
        // These fields are static and outlive a single test in the same JVM, so each test starts
        // from no user and theme 1.
        ConstantData.userId = "";
        ConstantData.theme_color = 1;
    }

    @After
    public void stopService() {
        service.stop();
    }
}
