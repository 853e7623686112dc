// Backend stand-in for the app's web hosts: one local server (HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443)
// that answers for every host the app calls; the hosts file in stubs/backend points those names here.
//
// The keystore (also the client truststore) was made with (from the project's root; SAN = every host of stubs/backend/hosts):
//   SAN=$(grep -v '^#' stubs/backend/hosts | awk '{print "dns:"$2}' | paste -sd, -)
//   keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
//     -storetype PKCS12 -keystore stubs/backend/keystore.p12 -storepass changeit -keypass changeit -ext "SAN=$SAN"
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    /** One endpoint: computes the answer (a JsonElement, a String of XML, or PNG bytes; null = 404) from the request. */
    public interface Api {
        Object handle(Req r) throws Exception;
    }

    /** A parsed request: query, form, multipart and JSON fields all end up in one params map. */
    public static class Req {
        public String host, path, method;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final List<Upload> files = new ArrayList<>();

        /** The trimmed field, "" when absent. */
        public String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v.trim();
        }
    }

    public static class Upload {
        public String field, name;
        public byte[] data;
    }

    /**
     * Keys: "/path" (any host), "host/path" (when two hosts share a path), "/path?action=X" (the action-style
     * services); a key ending in "/" matches every path below it.
     */
    static final Map<String, Api> routes = new HashMap<>();
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static boolean started;

    static void on(String key, Api api) {
        routes.put(key, api);
    }

    /** Starts both servers once per JVM; when the ports are already taken (a running instance), just returns. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        File dir = new File(System.getProperty("backend.dir", "stubs/backend"));
        // The address that the hosts file gives the app's hosts (a second copy of the project may use another).
        String address = System.getProperty("backend.address", "127.0.0.1");
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        } catch (BindException e) {
            System.err.println("backend: port 80 is taken, using the running instance");
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            Store.load(new File(dir, "data.json"));
            AccountApi.register();
            OffersApi.register();
            VenueApi.register();
            SocialApi.register();
            ExperienceApi.register();
            OutsideApi.register();

            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
            // providers: their static set-up fails on Conscrypt's EC parameters.
            ssl.createSSLEngine();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));

            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", Backend::serve);
                s.setExecutor(pool);
                s.start();
            }
            System.out.println("backend stand-in listening on " + address + ":80 and :443");
        } catch (Exception e) {
            http.stop(0);
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        start();
    }

    private static void serve(HttpExchange ex) {
        try {
            Req r = parse(ex);
            Api api = find(r);
            Object out;
            if (api == null) {
                System.err.println("backend: no endpoint for " + r.method + " " + r.host + r.path);
                out = null;
            } else {
                synchronized (Store.class) {
                    out = api.handle(r);
                }
            }
            byte[] body;
            String type;
            if (out instanceof byte[]) {
                body = (byte[]) out;
                type = "image/png";
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            } else {
                body = gson.toJson(out != null ? (JsonElement) out : Store.o("error", "Not found")).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] body = gson.toJson(Store.o("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, body.length);
                ex.getResponseBody().write(body);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Api find(Req r) {
        String action = r.p.get("action");
        Api api = action == null ? null : routes.get(r.path + "?action=" + action);
        if (api == null) api = routes.get(r.host + r.path);
        if (api == null) api = routes.get(r.path);
        if (api != null) return api;
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && (best == null || key.length() > best.length())
                    && (r.path.startsWith(key) || (r.host + r.path).startsWith(key))) best = key;
        }
        return best == null ? null : routes.get(best);
    }

    static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        // Graph API calls carry a version prefix (/v3.2/me).
        r.path = ex.getRequestURI().getPath().replaceFirst("^/v\\d+\\.\\d+/", "/");
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        String type = r.header("Content-Type").toLowerCase();
        if (buf.size() == 0) return r;
        if (type.startsWith("multipart/form-data")) {
            multipart(r, buf.toByteArray(), r.header("Content-Type").replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json")) {
            JsonElement json = new JsonParser().parse(buf.toString("UTF-8"));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            form(r, buf.toString("UTF-8"));
        }
        return r;
    }

    private static void form(Req r, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            r.p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Bytes are handled as ISO-8859-1 text, which maps each byte to one char, so file parts come back unchanged. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                Upload u = new Upload();
                u.field = name;
                u.name = head.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1");
                u.data = value.getBytes(StandardCharsets.ISO_8859_1);
                r.files.add(u);
            } else {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
