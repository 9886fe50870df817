/*
 * waitFor polls a condition for up to ten seconds, draining the main looper before each check, and
 * fails the test with the given description if the condition never holds. serve starts a local
 * HTTP server that answers every path with one fixed JSON body.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/**
 * Waits for what the app does on its own threads and on the main looper.
 */
public class TestSupport {

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets results that background threads have posted reach the main thread
            // before the condition reads them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A 20 ms pause gives the app's threads time to run, so a ten-second deadline allows
            // roughly 500 rounds.
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    /**
     * Answers every request on 127.0.0.1 with the given JSON; returns the server to stop.
     */
    public static HttpServer serve(final String json) throws Exception {
        // Port 0 lets the system choose a free port, which the caller reads from the returned
        // server; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The length is the number of UTF-8 bytes, not characters, so a body with Hindi
                // text still gets the correct Content-Length.
                byte[] body = json.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
