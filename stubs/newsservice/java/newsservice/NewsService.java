/*
 * Stand-in for the news web service (the PHP endpoints under /ws2/) that the app talks to. Every
 * answer is computed from the JSON data file it ships (stubs/newsservice/news-data.json relative to
 * the working directory, or the path in the system property newsservice.data): the drawer menu,
 * paged lists, the grouped home feed, story and album lookups, registration, device registration
 * and comments. Users, devices and comments are kept in memory only. GET /images/NAME.png answers
 * a small solid-colour PNG placeholder generated here.
 *
 * Requests look like GET /ws2/?get_menu.php&page=1 or POST /ws2/register_user.php with a form
 * body: the endpoint is the path after /ws2/ if any, else the first query token without "=".
 * Parameters are the query's plus the form body's; unknown ones are ignored. Answers are
 * {"status":1,"data":...} or {"status":0,"status_message":"..."}.
 */
package newsservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NewsService {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String url;
    private final NewsStore store;

    private NewsService(HttpServer server, NewsStore store) {
        this.server = server;
        this.store = store;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws2/";
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public static NewsService start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String path = System.getProperty("newsservice.data", "stubs/newsservice/news-data.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).replace("{base}", base);
            NewsService service = new NewsService(server, new NewsStore(JsonParser.parseString(text).getAsJsonObject()));
            server.createContext("/", service::handle);
            server.start();
            return service;
        } catch (IOException | RuntimeException e) {
            server.stop(0); // frees the port when the data cannot be loaded
            throw e;
        }
    }

    /** The web-service base URL the app should use, e.g. http://127.0.0.1:8080/ws2/ */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The push token the service holds for a device, or null if it never registered. */
    public String deviceToken(String deviceId) {
        synchronized (store) {
            return store.devices.get(deviceId);
        }
    }

    public static void main(String[] args) throws IOException {
        NewsService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(service.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", Png.solid(path.substring(8)));
                return;
            }
            if (!path.startsWith("/ws2/")) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] endpoint = {decode(path.substring(5))};
            Map<String, String> params = new LinkedHashMap<>();
            JsonObject answer;
            try {
                parse(ex.getRequestURI().getRawQuery(), params, endpoint);
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params, null);
                synchronized (store) {
                    answer = store.answer(endpoint[0], params);
                }
            } catch (IllegalArgumentException e) {
                answer = NewsStore.fail("Malformed request: " + e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Adds name=value pairs to params; the first bare token becomes the endpoint if none yet. */
    private static void parse(String raw, Map<String, String> params, String[] endpoint) {
        if (raw == null) {
            return;
        }
        for (String token : raw.split("&")) {
            int eq = token.indexOf('=');
            if (token.isEmpty()) {
                continue;
            } else if (eq >= 0) {
                params.put(decode(token.substring(0, eq)), decode(token.substring(eq + 1)));
            } else if (endpoint != null && endpoint[0].isEmpty()) {
                endpoint[0] = decode(token);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
