package newsservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The data of NewsService and the logic of its endpoints. Not thread-safe: NewsService
 * synchronizes on the instance.
 *
 * Data file: "menu" (the drawer, sent as is), "stories" (nid, tid, title, long_title, description,
 * editor, created, body, images), "albums" (nid, tid, title, created, photos [{id, name, image}]),
 * "items" (per tid, list rows already in the app's shape, e.g. videos and breaking news) and
 * "comments" (from, id, name, comment_body_value, created). What a tid lists follows its menu
 * type: "1" stories (a category also lists its sub-categories' stories), "2" all album photos,
 * "4" its albums, anything else its "items".
 */
final class NewsStore {

    private final JsonArray menu;
    private final List<JsonObject> stories, albums;
    private final Map<String, List<JsonObject>> items = new HashMap<>();
    private final Map<String, String> typeOf = new HashMap<>(), nameOf = new HashMap<>(), parentOf = new HashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, String> uidByEmail = new HashMap<>(), nameByUid = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();
    private int nextUid = 101;

    NewsStore(JsonObject data) {
        menu = data.getAsJsonArray("menu");
        for (JsonElement e : menu) {
            JsonObject cat = e.getAsJsonObject();
            String mlid = str(cat, "mlid");
            boolean news = !mlid.isEmpty() && "1".equals(str(cat, "type"));
            if (news) {
                typeOf.put(mlid, "1");
                nameOf.put(mlid, str(cat, "name"));
            }
            for (JsonElement s : cat.getAsJsonArray("subCatList")) {
                String tid = str(s.getAsJsonObject(), "tid");
                typeOf.put(tid, str(s.getAsJsonObject(), "type"));
                nameOf.put(tid, str(s.getAsJsonObject(), "name"));
                if (news) {
                    parentOf.put(tid, mlid);
                }
            }
        }
        stories = newestFirst(data.getAsJsonArray("stories"));
        albums = newestFirst(data.getAsJsonArray("albums"));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("items").entrySet()) {
            items.put(e.getKey(), newestFirst(e.getValue().getAsJsonArray()));
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            commentsOf(str(c, "from"), str(c, "id")).add(obj("name", str(c, "name"),
                    "comment_body_value", str(c, "comment_body_value"), "created", str(c, "created")));
        }
    }

    JsonObject answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "get_menu.php":
                return ok(menu);
            case "get_news_list.php":
                return newsList(arg(p, "tid"), number(arg(p, "page"), 1), number(arg(p, "per_page"), 10));
            case "get_article_detail.php":
                return articleDetail(arg(p, "nid"));
            case "image_gallery.php": {
                JsonArray out = new JsonArray();
                for (JsonObject ph : photos(null)) {
                    out.add(obj("tid", str(ph, "id"), "name", str(ph, "name"), "large_image", str(ph, "image")));
                }
                return ok(out);
            }
            case "image_gallery_detail_view.php":
                return albumPhotos(arg(p, "nid"));
            case "register_user.php":
                return register(arg(p, "email"), arg(p, "name"), arg(p, "password"));
            case "device_reg.php":
                return registerDevice(arg(p, "bulk_data"));
            case "get_comments.php": {
                String error = checkTarget(arg(p, "from"), arg(p, "id"));
                return error != null ? fail(error) : ok(toArray(commentsOf(arg(p, "from"), arg(p, "id"))));
            }
            case "post_comment.php":
                return postComment(arg(p, "from"), arg(p, "id"), arg(p, "uid"), arg(p, "comment"));
            default:
                return fail(endpoint.isEmpty() ? "No method given" : "Unknown method " + endpoint);
        }
    }

    /** One page of a tid's list; without a tid the home feed, one group per news category. */
    private JsonObject newsList(String tid, int page, int perPage) {
        if (tid.isEmpty()) {
            JsonArray groups = new JsonArray();
            for (JsonElement e : menu) {
                JsonObject cat = e.getAsJsonObject();
                String mlid = str(cat, "mlid");
                if (!mlid.isEmpty() && "1".equals(str(cat, "type"))) {
                    List<JsonObject> list = listFor(mlid);
                    JsonObject group = obj("title", str(cat, "name"), "tid", mlid);
                    group.add("data1", toArray(list.subList(0, Math.min(4, list.size()))));
                    groups.add(group);
                }
            }
            return ok(groups);
        }
        List<JsonObject> list = listFor(tid);
        if (list == null) {
            return fail("No such category " + tid);
        }
        long from = Math.min((long) (page - 1) * perPage, list.size());
        return ok(toArray(list.subList((int) from, (int) Math.min(from + perPage, list.size()))));
    }

    /** The rows a tid lists, newest first, or null for an unknown tid. */
    private List<JsonObject> listFor(String tid) {
        String type = typeOf.get(tid);
        List<JsonObject> out = new ArrayList<>();
        if ("1".equals(type)) {
            for (JsonObject s : storiesOf(tid)) {
                out.add(obj("nid", str(s, "nid"), "tid", str(s, "tid"), "title", str(s, "title"),
                        "description", str(s, "description"), "large_image", firstImage(s.getAsJsonArray("images")),
                        "newsTitle", str(s, "title"), "createdDate", str(s, "created")));
            }
        } else if ("2".equals(type)) {
            for (JsonObject ph : photos(null)) {
                out.add(obj("nid", str(ph, "id"), "tid", tid, "title", str(ph, "name"),
                        "large_image", str(ph, "image"), "createdDate", str(ph, "created")));
            }
        } else if ("4".equals(type)) {
            for (JsonObject a : albums) {
                List<JsonObject> photos = photos(str(a, "nid"));
                if (tid.equals(str(a, "tid"))) {
                    out.add(obj("nid", str(a, "nid"), "tid", tid, "title", str(a, "title"), "large_image",
                            photos.isEmpty() ? "" : str(photos.get(0), "image"), "createdDate", str(a, "created")));
                }
            }
        } else {
            return items.get(tid);
        }
        return out;
    }

    /** The stories of a tid and, for a news category, of its sub-categories; newest first. */
    private List<JsonObject> storiesOf(String tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stories) {
            if (tid.equals(str(s, "tid")) || tid.equals(parentOf.get(str(s, "tid")))) {
                out.add(s);
            }
        }
        return out;
    }

    /** The asked story first, then the other stories of its top category, in list order. */
    private JsonObject articleDetail(String nid) {
        JsonObject story = story(nid);
        if (story == null) {
            return fail("No story found");
        }
        String tid = str(story, "tid");
        JsonArray out = new JsonArray();
        out.add(detail(story));
        for (JsonObject s : storiesOf(parentOf.containsKey(tid) ? parentOf.get(tid) : tid)) {
            if (s != story) {
                out.add(detail(s));
            }
        }
        return ok(out);
    }

    private JsonObject detail(JsonObject s) {
        JsonObject d = obj("nid", str(s, "nid"), "title", str(s, "title"), "long_title", str(s, "long_title"),
                "newsTitle", str(s, "title"), "newsType", nameOf.containsKey(str(s, "tid")) ? nameOf.get(str(s, "tid")) : "",
                "name", str(s, "editor"), "created", str(s, "created"), "body_value", str(s, "body"),
                "total_num_comment", String.valueOf(commentsOf("news", str(s, "nid")).size()));
        d.add("large_image", s.getAsJsonArray("images").deepCopy());
        return d;
    }

    /** An album's photos as rows both NewsData and ImageData can read. */
    private JsonObject albumPhotos(String nid) {
        List<JsonObject> photos = photos(nid);
        if (photos == null) {
            return fail("No album found");
        }
        JsonArray out = new JsonArray();
        for (JsonObject ph : photos) {
            out.add(obj("nid", str(ph, "id"), "tid", str(ph, "id"), "title", str(ph, "name"),
                    "name", str(ph, "name"), "large_image", str(ph, "image")));
        }
        return ok(out);
    }

    /**
     * The photos (id, name, image and the album's created) of one album, or of all albums
     * (newest album first) for a null nid; null for an unknown album.
     */
    private List<JsonObject> photos(String albumNid) {
        List<JsonObject> out = new ArrayList<>();
        boolean found = false;
        for (JsonObject a : albums) {
            if (albumNid == null || albumNid.equals(str(a, "nid"))) {
                found = true;
                for (JsonElement ph : a.getAsJsonArray("photos")) {
                    JsonObject photo = ph.getAsJsonObject().deepCopy();
                    photo.addProperty("created", str(a, "created"));
                    out.add(photo);
                }
            }
        }
        return found || albumNid == null ? out : null;
    }

    private JsonObject register(String email, String name, String password) {
        if (email.isEmpty() || name.isEmpty() || password.isEmpty()) {
            return fail("Email, name and password are required");
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter a valid email");
        } else if (uidByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            return fail("This email is already registered");
        }
        String uid = String.valueOf(nextUid++);
        uidByEmail.put(email.toLowerCase(Locale.ROOT), uid);
        nameByUid.put(uid, name);
        JsonArray out = new JsonArray();
        out.add(obj("uid", uid, "name", name));
        return ok(out);
    }

    private JsonObject registerDevice(String bulkData) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(bulkData);
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonObject()) {
            return fail("bulk_data is not a JSON object");
        }
        String id = str(parsed.getAsJsonObject(), "deviceid");
        if (id.isEmpty()) {
            return fail("deviceid is required");
        }
        JsonElement token = parsed.getAsJsonObject().get("devicetoken");
        devices.put(id, token == null || token.isJsonNull() ? devices.get(id) : token.getAsString());
        return ok(obj("deviceid", id));
    }

    private JsonObject postComment(String from, String id, String uid, String comment) {
        String error = checkTarget(from, id);
        if (error != null) {
            return fail(error);
        } else if (!nameByUid.containsKey(uid)) {
            return fail("Please register first");
        } else if (comment.isEmpty()) {
            return fail("Please write a comment");
        }
        List<JsonObject> list = commentsOf(from, id);
        list.add(obj("name", nameByUid.get(uid), "comment_body_value", comment,
                "created", String.valueOf(System.currentTimeMillis() / 1000)));
        return ok(toArray(list));
    }

    /** Why comments of (from, id) cannot be had, or null if they can. */
    private String checkTarget(String from, String id) {
        if (!"news".equals(from) && !"movie".equals(from)) {
            return "from must be news or movie";
        } else if (id.isEmpty()) {
            return "id is required";
        }
        return "news".equals(from) && story(id) == null ? "No story found" : null;
    }

    private List<JsonObject> commentsOf(String from, String id) {
        List<JsonObject> list = comments.get(from + ":" + id);
        if (list == null) {
            comments.put(from + ":" + id, list = new ArrayList<>());
        }
        return list;
    }

    private JsonObject story(String nid) {
        for (JsonObject s : stories) {
            if (nid.equals(str(s, "nid"))) {
                return s;
            }
        }
        return null;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("status_message", message);
        return o;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }

    /** Sorted by "created" (or "createdDate"), seconds, newest first; ties keep file order. */
    private static List<JsonObject> newestFirst(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(JsonObject o) {
        String t = o.has("created") ? str(o, "created") : str(o, "createdDate");
        return t.matches("\\d{1,18}") ? Long.parseLong(t) : 0;
    }

    private static String firstImage(JsonArray images) {
        return images != null && images.size() > 0 ? images.get(0).getAsString() : "";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String arg(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** A positive whole number, else the default. */
    private static int number(String s, int fallback) {
        return s.matches("\\d{1,6}") && Integer.parseInt(s) > 0 ? Integer.parseInt(s) : fallback;
    }
}
