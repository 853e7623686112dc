// Backend stand-in for the app's web hosts: the in-memory store, loaded from stubs/backend/data.json, and the
// small helpers every area shares. Records keep the JSON keys the app reads; what the app posts changes them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Store {
    static JsonObject db;
    /** The user who logged in or sent a token last: the services that send none (comments, shares) act for this user. */
    static JsonObject session;
    /** Image files by name: generated from the colours in data.json, plus uploads. */
    static final Map<String, byte[]> images = new HashMap<>();

    static void load(File file) throws Exception {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), png(64, 64, Color.decode(e.getValue().getAsString())));
        }
    }

    static JsonArray all(String list) {
        if (!db.has(list)) db.add(list, new JsonArray());
        return db.getAsJsonArray(list);
    }

    static JsonObject find(String list, String key, String value) {
        for (JsonElement e : all(list)) {
            if (s(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject byId(String list, String id) {
        return id.isEmpty() ? null : find(list, "id", id);
    }

    /** One past the highest numeric id of the list. */
    static String nextId(String list, String key) {
        long max = 0;
        for (JsonElement e : all(list)) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    /** The field as text, "" when absent. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The amount the app posted under the key, or the one given when it posted none. */
    static double sent(JsonObject o, String key, double otherwise) {
        return s(o, key).isEmpty() ? otherwise : num(s(o, key));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    /** A copy of the record with the given fields added or replaced. */
    static JsonObject with(JsonObject base, Object... kv) {
        JsonObject x = base.deepCopy();
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) x.add(e.getKey(), e.getValue());
        return x;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            if (x instanceof JsonElement) a.add((JsonElement) x);
            else a.add(String.valueOf(x));
        }
        return a;
    }

    /** True when the JSON array of ids holds the id. */
    static boolean has(JsonObject o, String key, String id) {
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsString().equals(id)) return true;
        return false;
    }

    static boolean toggle(JsonObject o, String key, String id) {
        JsonArray a = o.getAsJsonArray(key);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(id)) {
                a.remove(i);
                return false;
            }
        }
        a.add(id);
        return true;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String token() {
        return "tok-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** Distance in km between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String img(String name) {
        return name.isEmpty() ? "" : "https://media.example/uploads/" + name;
    }

    /** The user that the request's Authorization token names (who then becomes the session user), or null. */
    static JsonObject byToken(Backend.Req r) {
        String t = r.header("Authorization").replaceFirst("(?i)^Bearer\\s+", "");
        JsonObject u = t.isEmpty() ? null : find("users", "token", t);
        if (u != null) session = u;
        return u;
    }

    /** The acting user: the token's user, or without a token the session user (the last one logged in or seen). */
    static JsonObject viewer(Backend.Req r) {
        return r.header("Authorization").isEmpty() ? session : byToken(r);
    }

    static String fullName(JsonObject u) {
        return (s(u, "firstName") + " " + s(u, "lastName")).trim();
    }

    /** user_information / owner_information. */
    static JsonObject person(JsonObject u) {
        return o("first_name", s(u, "firstName"), "last_name", s(u, "lastName"), "email", s(u, "email"), "phone", s(u, "phone"));
    }

    /** A venue in the location shape the app's location models share. */
    static JsonObject place(JsonObject v) {
        JsonArray pics = new JsonArray();
        for (String k : new String[]{"image_1", "image_2"}) if (!s(v, k).isEmpty()) pics.add(img(s(v, k)));
        return o("location_id", s(v, "id"), "name", s(v, "name"), "address", s(v, "address") + ", " + s(v, "city"),
                "city", s(v, "city"), "province", s(v, "province"), "website", s(v, "website"),
                "phone_number", s(v, "phone_number"), "latitude", s(v, "latitude"), "longitude", s(v, "longitude"), "images", pics);
    }

    static byte[] png(int w, int h, Color c) {
        try {
            BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) im.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
