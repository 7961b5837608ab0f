// Stands in for the app's API server behind BuildConfig.URL (UserServices: user, device, list, detail, content, fav, log),
// plus the product links' redirect host, the APK downloads and the images. Serves stubs/server/data.json on 127.0.0.1
// over http and https (certificate target/server.p12, made by the build).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Both servers share these handlers and this state, so a test sees the same favourites, logins and
 * recorded posts whether the app calls it over http or https.
 */
public class ApiServer {

    public static final String KEYSTORE = "target/server.p12";
    public static final String KEYSTORE_PASSWORD = "lending-stub";

    /** Rows posted to log, each [key, value text, time, GoodsId] as text. */
    public final List<List<String>> logRows = new CopyOnWriteArrayList<>();
    /** Fields posted to device, one map per post. */
    public final List<Map<String, String>> devicePosts = new CopyOnWriteArrayList<>();
    /** Headers of each API request, in arrival order. */
    public final List<Map<String, List<String>>> headers = new CopyOnWriteArrayList<>();
    /** Phone logged in per device. */
    public final Map<String, String> logins = new ConcurrentHashMap<>();
    /** Set by a test: the next request to this API name (e.g. "list") gets this answer, "CODE BODY", instead. */
    public final Map<String, String> nextAnswer = new ConcurrentHashMap<>();
    /**
     * Product ids starred per device cookie, written by fav and read by list and product. The set
     * is made on the first add, so a device with no adds is read as an empty set.
     */
    private final Map<String, Set<String>> favs = new ConcurrentHashMap<>();

    /** Own base addresses, e.g. http://127.0.0.1:40123 and https://127.0.0.1:40124 */
    public final String http, https;

    /**
     * Parsed once at start and never written, so each handler that changes a product works on a
     * deepCopy.
     */
    private final JsonObject data;
    private final byte[] png;
    private final HttpServer httpServer;
    private final HttpsServer httpsServer;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * The constructor binds and starts both servers before returning, so the caller must call stop
     * when done.
     */
    public static ApiServer start() throws Exception {
        return new ApiServer();
    }

    private ApiServer() throws Exception {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        png = Files.readAllBytes(Path.of("stubs/server/placeholder.png"));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default, so
        // several servers can run at once without clashing.
        httpServer = HttpServer.create(new InetSocketAddress(local, 0), 0);
        httpsServer = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine(); // sets up JSSE now: once Robolectric puts Conscrypt first, JSSE can no longer start
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // getAddress is read after binding, so it holds the port the system picked, not 0.
        http = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        https = "https://127.0.0.1:" + httpsServer.getAddress().getPort();
        for (HttpServer s : new HttpServer[]{httpServer, httpsServer}) {
            s.createContext("/loan/", this::api);
            s.createContext("/go/", this::redirect);
            s.createContext("/apk/", this::apk);
            // Contexts match by path prefix, so this path is served only the placeholder bytes,
            // with any extra suffix also matching.
            s.createContext("/img/placeholder.png", ex -> send(ex, 200, "image/png", png));
            s.start();
        }
    }

    /** Base URL for Retrofit (the api.url property). */
    public String url() {
        // Only the http base is given; the API name is taken from the last path segment, so
        // "/loan/list" and "/loan/x/list" both reach list.
        return http + "/loan/";
    }

    /**
     * A delay of 0 closes the listeners without waiting for open exchanges.
     */
    public void stop() {
        httpServer.stop(0);
        httpsServer.stop(0);
    }

    private void api(HttpExchange ex) throws IOException {
        // Recorded before the override check, so overridden requests still appear here.
        headers.add(ex.getRequestHeaders());
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        // remove makes an override answer exactly one request, and it skips the sign check. With
        // "500 {}", the first three characters give status 500, the fourth is skipped, and the
        // body is "{}".
        String answer = nextAnswer.remove(name);
        if (answer != null) {
            send(ex, Integer.parseInt(answer.substring(0, 3)), "application/json;charset=UTF-8", answer.substring(4).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> cookie = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Cookie");
        // Parts without '=' or starting with it are dropped. Keys are trimmed, values are not, and
        // a repeated key keeps its last value.
        for (String part : header == null ? new String[0] : header.split(";")) {
            int i = part.indexOf('=');
            if (i > 0) cookie.put(part.substring(0, i).trim(), part.substring(i + 1));
        }
        String device = cookie.get("device");
        Map<String, JsonElement> params = new HashMap<>();
        // Other APIs send an array of [key, value] pairs; detail sends the product id as its first
        // element and log sends rows, so they read the body themselves.
        if (!name.equals("detail") && !name.equals("log")) {
            for (JsonElement pair : body.getAsJsonArray())
                params.put(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1));
        }
        JsonObject result;
        // Sign is checked first. Because it needs the device cookie, device is never null in the
        // handlers below, where ConcurrentHashMap would reject a null key.
        if (!signOk(cookie)) result = fail(401, "Invalid sign");
        else if (name.equals("list")) result = list(params, device);
        else if (name.equals("detail")) result = detail(body.getAsJsonArray().get(0).getAsString(), device);
        else if (name.equals("fav")) result = fav(params, device);
        else if (name.equals("user")) result = user(params, device);
        else if (name.equals("device")) {
            Map<String, String> fields = new HashMap<>();
            params.forEach((k, v) -> fields.put(k, text(v)));
            devicePosts.add(fields);
            result = ok(null);
        } else if (name.equals("content")) result = content(params);
        else if (name.equals("log")) {
            for (JsonElement row : body.getAsJsonArray()) {
                List<String> cells = new ArrayList<>();
                for (JsonElement cell : row.getAsJsonArray()) cells.add(text(cell));
                logRows.add(cells);
            }
            result = ok(null);
        } else result = fail(404, "Unknown API " + name);
        // API errors still go out as HTTP 200 with the code in "status". own fills the {http} and
        // {https} placeholders anywhere in the serialized answer.
        send(ex, 200, "application/json;charset=UTF-8", own(gson.toJson(result)).getBytes(StandardCharsets.UTF_8));
    }

    /** The sign HeaderInterceptor makes: SHA-1 hex of the sorted session, device, now, one, pai and salt, joined. */
    private boolean signOk(Map<String, String> cookie) {
        List<String> values = new ArrayList<>();
        for (String key : new String[]{"session", "device", "now", "one", "pai"}) {
            // A missing cookie fails at once, before any hashing.
            if (cookie.get(key) == null) return false;
            values.add(cookie.get(key));
        }
        values.add(data.get("salt").getAsString());
        // Sorting uses plain String order and the join has no separator, so values "b", "a" and
        // salt "c" hash as "abc". The order in which the cookies were sent does not matter.
        Collections.sort(values);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", values).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Masking turns a negative byte into 0..255, so each byte gives two lowercase hex
            // digits. An uppercase sign cookie would not match.
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString().equals(cookie.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private JsonObject list(Map<String, JsonElement> params, String device) {
        // A "224" value keeps only products whose tags hold it, and "227" equal to 2 keeps only
        // this device's favourites. Both filters can apply together.
        String filter = params.containsKey("224") ? params.get("224").getAsString() : null;
        boolean favOnly = params.containsKey("227") && params.get("227").getAsInt() == 2;
        Set<String> mine = favs.getOrDefault(device, Set.of());
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (filter != null && !p.getAsJsonArray("tags").contains(new JsonPrimitive(filter))) continue;
            if (favOnly && !mine.contains(p.get("id").getAsString())) continue;
            JsonObject item = product(p, device);
            // The list drops "extra", which detail keeps.
            item.remove("extra");
            found.add(item);
        }
        return ok(page(found, params));
    }

    private JsonObject detail(String id, String device) {
        JsonObject p = find(id);
        // A missing product comes back as status 404 inside an HTTP 200 reply.
        if (p == null) return fail(404, "Unknown product " + id);
        JsonArray one = new JsonArray();
        one.add(product(p, device));
        return ok(one);
    }

    private JsonObject fav(Map<String, JsonElement> params, String device) {
        // "231" present means add that id. Otherwise "232" is removed. With neither, id is null,
        // find matches nothing and the answer is "Unknown product null".
        boolean add = params.containsKey("231");
        String id = text(params.get(add ? "231" : "232"));
        if (find(id) == null) return fail(404, "Unknown product " + id);
        Set<String> mine = favs.computeIfAbsent(device, d -> ConcurrentHashMap.newKeySet());
        // Adding twice or removing an id that was never added leaves the set as it was and still
        // answers ok.
        if (add) mine.add(id);
        else mine.remove(id);
        return ok(null);
    }

    private JsonObject user(Map<String, JsonElement> params, String device) {
        String phone = text(params.get("234"));
        if (phone == null || phone.isEmpty()) return fail(400, "Phone number is empty");
        // A later login from the same device replaces the phone.
        logins.put(device, phone);
        return ok(null);
    }

    private JsonObject content(Map<String, JsonElement> params) {
        JsonArray news = data.getAsJsonArray("news");
        // The "247" article id takes priority over the "246" kind. Its article keeps its content
        // and is always paged as page 1.
        if (params.containsKey("247")) {
            String id = text(params.get("247"));
            for (JsonElement e : news) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonArray one = new JsonArray();
                    one.add(e);
                    return ok(page(one, new HashMap<>()));
                }
            }
            return fail(404, "Unknown article " + id);
        }
        String kind = text(params.get("246"));
        if ("news".equals(kind)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : news) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                // The news list leaves out each article's body, which is only sent by id.
                item.remove("content");
                list.add(item);
            }
            return ok(page(list, params));
        }
        JsonObject pages = data.getAsJsonObject("pages");
        // Any kind other than "news" must be a key of "pages". A missing kind gives "Unknown page
        // null".
        if (kind == null || !pages.has(kind)) return fail(404, "Unknown page " + kind);
        JsonObject entry = new JsonObject();
        entry.add("content", pages.get(kind));
        JsonArray one = new JsonArray();
        one.add(entry);
        return ok(page(one, new HashMap<>()));
    }

    /** {page, total, data}: page "229" (from 1) of the items, pageSize items a page. */
    private JsonObject page(JsonArray items, Map<String, JsonElement> params) {
        int page = params.containsKey("229") ? params.get("229").getAsInt() : 1;
        int size = data.get("pageSize").getAsInt();
        JsonArray slice = new JsonArray();
        // With pageSize 10, page 2 of 25 items gives indices 10..19 and total 25. Page 0 or below
        // starts negative and gives an empty slice, as does a page past the end.
        for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) slice.add(items.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("total", items.size());
        out.add("data", slice);
        return out;
    }

    private JsonObject find(String id) {
        for (JsonElement e : data.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The product as HomeEntry reads it, with isFav for this device. */
    private JsonObject product(JsonObject p, String device) {
        // The copy keeps data.json intact. Tags are removed and isFav is 1 or 0 for this device.
        JsonObject item = p.deepCopy();
        item.remove("tags");
        item.addProperty("isFav", favs.getOrDefault(device, Set.of()).contains(p.get("id").getAsString()) ? 1 : 0);
        return item;
    }

    private void redirect(HttpExchange ex) throws IOException {
        // The path after "/go/" is looked up as a key of "redirects".
        JsonElement target = data.getAsJsonObject("redirects").get(ex.getRequestURI().getPath().substring("/go/".length()));
        if (target == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Location", own(target.getAsString()));
        // Length -1 sends no body, and close ends the exchange because no response stream is
        // written.
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    /** /apk/PACKAGE.apk for a product's package: a zip holding that package's manifest. */
    private void apk(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/apk/".length());
        // A name without ".apk" gives null, which equals no package and so returns 404.
        String pkg = file.endsWith(".apk") ? file.substring(0, file.length() - 4) : null;
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("products"))
            known |= e.getAsJsonObject().get("package").getAsString().equals(pkg);
        if (!known) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip is closed before toByteArray so its central directory is written and the archive
        // is complete.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\"/>\n").getBytes(StandardCharsets.UTF_8));
        }
        send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private String own(String text) {
        return text.replace("{http}", http).replace("{https}", https);
    }

    private static String text(JsonElement e) {
        // Strings come back unquoted and numbers as text, so 5 gives "5". Arrays and objects give
        // their JSON text, and null or JSON null gives null.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(JsonElement data) {
        // Success reuses fail's shape with status 0 and message "ok".
        JsonObject out = fail(0, "ok");
        out.add("data", data);
        return out;
    }

    private static JsonObject fail(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is sent before the body is written, as HttpExchange requires.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
