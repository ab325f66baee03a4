package cl.bribetor.aim_manager.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the organisation's AIM backend server, which cannot be had here: the organisation
 * lookup (mobile.json), the /api/v1, /api/v5 and /api/v6 routes that the app calls, the map tiles
 * database and loader script, uploaded files, and the outside credential parse/validate service
 * (R.string.credentials_endpoint). Plain Java on the JDK's com.sun.net.httpserver and Gson, no
 * Android classes. Its rows come from stubs/backend-data.json (relative to the project dir) and
 * live in memory; every answer is computed from them and from the request.
 * Start: main(port) or start(port) / stop() in tests.
 */
public class BackendServer {
    /** The port that R.string.endpoint names. */
    public static final int DEFAULT_PORT = 8765;
    public static final String DATA_FILE = "stubs/backend-data.json";
    public static final String TILES_FILE = "stubs/backend-tiles.db";

    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static ExecutorService executor;
    private static final Map<String, JsonArray> tables = new HashMap<>();
    private static final Map<Long, byte[]> files = new HashMap<>();
    private static final List<Route> routes = new ArrayList<>();
    private static long nextId;
    private static long version;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("AIM backend stand-in at http://127.0.0.1:" + port + "/ (data " + DATA_FILE + ")");
    }

    /** Loads the data file afresh and serves it on 127.0.0.1:port. */
    public static synchronized void start(int port) throws IOException {
        stop();
        synchronized (LOCK) {
            load();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    // ------------------------------------------------------------------ store

    private static void load() throws IOException {
        tables.clear();
        files.clear();
        version = 1;
        nextId = 1;
        String text = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                if (row.isJsonObject() && row.getAsJsonObject().has("id") && row.getAsJsonObject().get("id").isJsonPrimitive()
                        && row.getAsJsonObject().get("id").getAsJsonPrimitive().isNumber()) {
                    nextId = Math.max(nextId, row.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
        }
        // The seed's pictures are plain placeholders: a small solid PNG each, in colours that tell them apart.
        int[] colours = {0x90A4AE, 0x4DB6AC, 0xFFB74D, 0x9575CD, 0xE57373};
        for (JsonObject picture : all("pictures")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colours[(int) (picture.get("id").getAsLong() % colours.length)]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            files.put(picture.get("id").getAsLong(), png.toByteArray());
        }
    }

    private static JsonArray table(String name) {
        JsonArray rows = tables.get(name);
        if (rows == null) {
            rows = new JsonArray();
            tables.put(name, rows);
        }
        return rows;
    }

    private static List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject byId(String name, Object id) {
        for (JsonObject row : all(name)) if (String.valueOf(id).equals(text(row.get("id")))) return row;
        return null;
    }

    private static JsonObject first(String name, String key, Object value) {
        for (JsonObject row : all(name)) if (value != null && String.valueOf(value).equalsIgnoreCase(text(row.get(key)))) return row;
        return null;
    }

    /**
     * Stores a row sent by the app: the new server id, the path's ids, "x_attributes" kept as "x"
     * and "x_ids" of uploaded pictures/documents resolved to their rows.
     */
    private static JsonObject insert(String name, JsonObject row, Req r) {
        JsonObject stored = new JsonObject();
        for (Map.Entry<String, String> p : r.p.entrySet()) stored.add(p.getKey(), number(p.getValue()));
        merge(stored, row);
        stored.addProperty("id", nextId++);
        if (!stored.has("created_at")) stored.addProperty("created_at", now());
        table(name).add(stored);
        return stored;
    }

    private static JsonObject merge(JsonObject row, JsonObject changes) {
        if (changes == null) return row;
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("_attributes")) key = key.substring(0, key.length() - "_attributes".length());
            if (key.equals("cost") && e.getValue().isJsonObject()) {
                row.add("cost_id", e.getValue().getAsJsonObject().get("id"));
                row.add("cost", e.getValue().getAsJsonObject().get("value"));
                continue;
            }
            row.add(key, e.getValue());
            if (Arrays.asList("picture_ids", "document_ids", "attachment_ids").contains(key) && e.getValue().isJsonArray()) {
                JsonArray resolved = new JsonArray();
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    JsonObject f = byId(key.equals("picture_ids") ? "pictures" : "documents", text(id));
                    if (f != null) resolved.add(f);
                }
                row.add(key.replace("_ids", "s"), resolved);
            }
        }
        version++;
        return row;
    }

    private static void remove(String name, JsonObject row) {
        table(name).remove(row);
        version++;
    }

    // ------------------------------------------------------------------ requests

    static class Req {
        String method;
        String path;
        String base;
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, List<String>> q = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        Map<String, Part> parts = new HashMap<>();
        String authorization;
        JsonObject user;

        String q(String key) {
            List<String> v = q.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String key, int otherwise) {
            String v = q(key);
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        }

        JsonObject in(String key) {
            return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : body;
        }
    }

    static class Part {
        String filename;
        String type;
        byte[] bytes;
    }

    static class Res {
        int status;
        String type;
        byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean open;
        Handler handler;
    }

    private static void route(String method, String template, boolean open, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.open = open;
        route.handler = handler;
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
        int at = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(at, m.start()))).append("([^/]+?)");
            route.names.add(m.group(1));
            at = m.end();
        }
        regex.append(Pattern.quote(template.substring(at)));
        route.pattern = Pattern.compile(regex.toString());
        routes.add(route);
    }

    private static void handle(HttpExchange ex) {
        Object out;
        try {
            Req r = read(ex);
            out = error(404, "Ruta desconocida: " + r.method + " " + r.path);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!route.method.equals(r.method) || !m.matches()) continue;
                for (int i = 0; i < route.names.size(); i++) {
                    r.p.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                synchronized (LOCK) {
                    r.user = session(r.q("token"));
                    out = !route.open && r.user == null ? error(401, "Sesión inválida") : route.handler.handle(r);
                }
                break;
            }
        } catch (Exception e) {
            out = error(500, String.valueOf(e));
        }
        try {
            Res res = out instanceof Res ? (Res) out
                    : new Res(200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(res.bytes);
            os.close();
        } catch (IOException ignored) {
            // The client went away.
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // The raw text: a path that starts with "//" (endpoint + "/" + path) would read as a host.
        String uri = ex.getRequestURI().toString();
        int query = uri.indexOf('?');
        r.path = (query < 0 ? uri : uri.substring(0, query)).replaceAll("/+", "/");
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        parseForm(query < 0 ? null : uri.substring(query + 1), r.q);
        byte[] bytes = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, List<String>> form = new LinkedHashMap<>();
            parseForm(new String(bytes, StandardCharsets.UTF_8), form);
            for (Map.Entry<String, List<String>> f : form.entrySet()) r.body.addProperty(f.getKey(), f.getValue().get(0));
        } else if (bytes.length > 0) {
            JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (json.isJsonObject()) r.body = json.getAsJsonObject();
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, List<String>> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Splits a multipart body into its parts: text fields go to body, files to parts. */
    private static void parseMultipart(byte[] bytes, String boundary, Req r) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(bytes, marker, 0);
        while (at >= 0) {
            int start = at + marker.length + 2;
            int next = indexOf(bytes, marker, start);
            if (next < 0 || start >= bytes.length) break;
            int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(bytes, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(bytes, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    Part part = new Part();
                    part.filename = filename.group(1);
                    part.type = type.find() ? type.group(1) : "application/octet-stream";
                    part.bytes = content;
                    r.parts.put(name.group(1), part);
                } else {
                    r.body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ answers

    private static Res error(int status, String errors) {
        JsonObject body = new JsonObject();
        body.addProperty("errors", errors);
        return new Res(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject obj(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        out.addProperty("version", version);
        return out;
    }

    private static Object objOr404(JsonObject row) {
        return row == null ? error(404, "No encontrado") : obj(row);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(row);
        return out;
    }

    private static JsonObject coll(List<JsonObject> rows) {
        return obj(array(rows));
    }

    /**
     * One page of rows, with both the collection keys (data, version) and the paginated ones
     * (page, page_count, total_pages). Without a page parameter every row is answered.
     */
    private static JsonObject page(Req r, List<JsonObject> rows, int perDefault) {
        int per = r.qInt("per_page", r.qInt("per", perDefault));
        int page = r.qInt("page", 0);
        List<JsonObject> slice = rows;
        if (page > 0) slice = rows.subList(Math.min(rows.size(), (page - 1) * per), Math.min(rows.size(), page * per));
        JsonObject out = coll(slice);
        out.addProperty("page", Math.max(page, 1));
        out.addProperty("page_count", slice.size());
        out.addProperty("total_pages", page > 0 ? (rows.size() + per - 1) / per : 1);
        return out;
    }

    // ------------------------------------------------------------------ filters

    private static final List<String> NOT_FILTERS = Arrays.asList("token", "page", "per_page", "per", "random",
            "disable_cache", "disable_permission", "summary", "version", "only_events", "filter_by_my_groups");

    /** Rows of a table narrowed by the path ids and the query parameters the rows carry. */
    private static List<JsonObject> find(String name, Req r, String... skip) {
        List<JsonObject> out = new ArrayList<>();
        rows:
        for (JsonObject row : all(name)) {
            for (Map.Entry<String, String> p : r.p.entrySet()) {
                if (!Arrays.asList(skip).contains(p.getKey()) && !matches(row, p.getKey(), Arrays.asList(p.getValue()))) continue rows;
            }
            for (Map.Entry<String, List<String>> q : r.q.entrySet()) {
                String key = q.getKey().replace("[]", "");
                String value = q.getValue().get(0);
                if (NOT_FILTERS.contains(key) || Arrays.asList(skip).contains(key) || value.isEmpty()) continue;
                if (key.equals("search")) {
                    if (!row.toString().toLowerCase().contains(value.toLowerCase())) continue rows;
                } else if (key.endsWith("show_finished")) {
                    if (value.equals("false") && finished(row)) continue rows;
                } else if (!matches(row, key, q.getValue())) {
                    continue rows;
                }
            }
            out.add(row);
        }
        return out;
    }

    /** A row passes when its key (or the key's singular/plural form) holds one of the values. */
    private static boolean matches(JsonObject row, String key, List<String> values) {
        String singular = key.endsWith("s") ? key.substring(0, key.length() - 1) : key;
        for (String k : new String[]{key, singular, key + "s"}) {
            JsonElement v = row.get(k);
            if (v == null || v.isJsonNull() || v.isJsonObject()) continue;
            if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) if (contains(values, text(x))) return true;
                return false;
            }
            return contains(values, text(v));
        }
        return true;
    }

    private static boolean contains(List<String> values, String value) {
        for (String v : values) if (v.equalsIgnoreCase(value) || same(v, value)) return true;
        return false;
    }

    private static boolean same(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean finished(JsonObject row) {
        return (row.has("finished_at") && !row.get("finished_at").isJsonNull())
                || (row.has("finished") && row.get("finished").getAsBoolean())
                || "finished".equals(text(row.get("state")));
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonPrimitive number(String value) {
        try {
            return new JsonPrimitive(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(value);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Date date(String value) {
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format);
                parser.setLenient(false);
                return parser.parse(value);
            } catch (Exception ignored) {
                // Next format.
            }
        }
        return null;
    }

    /** Rows whose dateKey lies between the from and to texts (either may be missing). */
    private static List<JsonObject> between(List<JsonObject> rows, String dateKey, String from, String to) {
        Date start = from == null ? null : date(from);
        Date end = to == null ? null : date(to);
        if (end != null && to.trim().length() <= 10) end = new Date(end.getTime() + 86399999L);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            Date d = date(String.valueOf(text(row.get(dateKey))));
            if (d == null || (start != null && d.before(start)) || (end != null && d.after(end))) continue;
            out.add(row);
        }
        return out;
    }

    // ------------------------------------------------------------------ sessions

    private static JsonObject session(String token) {
        JsonObject session = token == null ? null : first("sessions", "token", token);
        return session == null ? null : byId("users", text(session.get("user_id")));
    }

    /** The user as the app reads it, with the session's token and without the password. */
    private static JsonObject userView(JsonObject user, String token) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.addProperty("token", token);
        JsonArray groups = new JsonArray();
        for (JsonObject g : all("groups")) if (matches(g, "user_ids", Arrays.asList(text(user.get("id"))))) groups.add(g);
        view.add("groups", groups);
        return view;
    }

    private static List<JsonObject> visibleMaps(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject map : all("maps")) if (matches(r.user, "map_ids", Arrays.asList(text(map.get("id"))))) out.add(map);
        return out;
    }

    // ------------------------------------------------------------------ credentials

    /** Chilean RUT check digit (modulo 11) of the number part. */
    private static String rutDigit(String number) {
        int sum = 0;
        int factor = 2;
        for (int i = number.length() - 1; i >= 0; i--) {
            sum += (number.charAt(i) - '0') * factor;
            factor = factor == 7 ? 2 : factor + 1;
        }
        int digit = 11 - (sum % 11);
        return digit == 11 ? "0" : digit == 10 ? "K" : String.valueOf(digit);
    }

    /** Reads one credential text (a RUT, or the RUN= parameter of an identity card QR). */
    private static JsonObject credential(String text, String type) {
        Matcher run = Pattern.compile("RUN=([0-9kK.\\-]+)").matcher(text);
        String raw = (run.find() ? run.group(1) : text).replaceAll("[^0-9kK]", "").toUpperCase();
        JsonObject out = new JsonObject();
        out.addProperty("type", type == null || type.isEmpty() ? "Aim::Credentials::ChileanRut" : type);
        if (raw.length() < 2) {
            out.addProperty("credential", text);
            out.addProperty("formatted_value", text);
            out.addProperty("is_valid", false);
            return out;
        }
        String number = raw.substring(0, raw.length() - 1);
        String digit = raw.substring(raw.length() - 1);
        String formatted = String.format("%,d", Long.parseLong(number)).replace(',', '.') + "-" + digit;
        out.addProperty("credential", number + "-" + digit);
        out.addProperty("formatted_value", formatted);
        out.addProperty("is_valid", rutDigit(number).equals(digit));
        JsonObject contact = first("contacts", "identification", number + "-" + digit);
        JsonObject known = first("credentials", "credential", number + "-" + digit);
        if (contact != null) out.add("contact_id", contact.get("id"));
        if (known != null) out.add("id", known.get("id"));
        return out;
    }

    // ------------------------------------------------------------------ routes

    private static final boolean OPEN = true;
    private static final boolean TOKEN = false;

    static {
        // Organisation lookup: R.string.endpoint (http://127.0.0.1:8765/<organisation>) + /mobile.json.
        route("GET", "/{subdomain}/mobile.json", OPEN, r -> {
            JsonObject host = first("hosts", "subdomain", r.p.get("subdomain"));
            if (host == null) return error(404, "Organización desconocida");
            JsonObject view = host.deepCopy();
            view.addProperty("endpoint", r.base);
            return view;
        });

        // Sessions
        route("POST", "/api/v5/users/sessions.json", OPEN, r -> {
            JsonObject u = r.body.has("user") && r.body.get("user").isJsonObject() ? r.body.getAsJsonObject("user") : null;
            if (u == null || text(u.get("username")) == null || text(u.get("password")) == null) {
                return error(422, "Debe indicar usuario y contraseña");
            }
            JsonObject user = first("users", "username", text(u.get("username")));
            if (user == null || !text(user.get("password")).equals(text(u.get("password")))) {
                return error(401, "Usuario o contraseña incorrectos");
            }
            JsonObject s = new JsonObject();
            s.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            s.add("user_id", user.get("id"));
            insert("sessions", s, r);
            return obj(userView(user, text(s.get("token"))));
        });
        route("GET", "/api/v5/users/sessions/{token}.json", OPEN, r -> {
            JsonObject user = session(r.p.get("token"));
            return user == null ? error(401, "Sesión inválida") : obj(userView(user, r.p.get("token")));
        });
        route("DELETE", "/api/v5/users/sessions/{token}.json", OPEN, r -> {
            JsonObject user = session(r.p.get("token"));
            if (user == null) return error(401, "Sesión inválida");
            remove("sessions", first("sessions", "token", r.p.get("token")));
            return obj(userView(user, null));
        });
        route("GET", "/api/v1/user/verify/token", OPEN, r -> {
            JsonObject user = session(r.authorization);
            return user == null ? error(401, "Sesión inválida") : obj(userView(user, r.authorization));
        });
        route("PATCH", "/api/v5/users/status/{user_id}", TOKEN, r -> {
            JsonObject user = byId("users", r.p.get("user_id"));
            String state = text(r.in("user_state").get("state"));
            if (user == null) return error(404, "Usuario no encontrado");
            if (!Arrays.asList("available", "not_available", "offline").contains(state)) return error(422, "Estado inválido");
            JsonObject change = new JsonObject();
            change.addProperty("current_state", state);
            change.add("state_message", r.in("user_state").get("message"));
            merge(user, change);
            return obj(new JsonPrimitive(state));
        });
        route("GET", "/api/v5/users/instances.json", TOKEN, r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : find("users", r)) users.add(userView(u, null));
            return coll(users);
        });
        route("POST", "/api/v5/users/devices", TOKEN, r -> {
            JsonObject device = r.body.deepCopy();
            device.add("token", r.body.get("device_token"));
            device.add("user_id", r.user.get("id"));
            return obj(insert("devices", device, r));
        });
        route("GET", "/api/v5/groups.json", TOKEN, r -> coll(find("groups", r)));
        route("GET", "/api/v6/locales/general", TOKEN, r -> all("general_translations").get(0));
        route("GET", "/api/v5/currencies.json", TOKEN, r -> coll(find("currencies", r)));

        // Maps, tiles and loader
        route("GET", "/api/v5/maps.json", TOKEN, r -> coll(visibleMaps(r)));
        route("GET", "/api/v5/maps/all.json", TOKEN, r -> coll(all("maps")));
        route("GET", "/api/v5/maps/{map_id}.json", TOKEN, r -> objOr404(byId("maps", r.p.get("map_id"))));
        route("GET", "/tiles/{map_id}.db", OPEN, r -> byId("maps", r.p.get("map_id")) == null ? error(404, "Mapa desconocido")
                : new Res(200, "application/x-sqlite3", Files.readAllBytes(new File(TILES_FILE).toPath())));
        route("GET", "/api/v5/maps/{map_id}/loader.js", TOKEN, r -> {
            JsonObject map = byId("maps", r.p.get("map_id"));
            if (map == null) return error(404, "Mapa desconocido");
            JsonObject loader = map.deepCopy();
            loader.add("layers", array(find("layers", r)));
            String js = "window.aimMap = " + loader + ";\n";
            return new Res(200, "application/javascript", js.getBytes(StandardCharsets.UTF_8));
        });
        route("GET", "/api/v5/maps/{map_id}/layers.json", TOKEN, r -> coll(find("layers", r)));
        route("GET", "/api/v5/maps/{map_id}/services.json", TOKEN, r -> coll(find("services", r)));
        route("GET", "/api/v5/maps/{map_id}/services/all_per_pages.json", TOKEN, r -> page(r, find("services", r), 250));
        route("GET", "/api/v5/maps/{map_id}/suppliers.json", OPEN, r -> coll(find("suppliers", r)));
        route("GET", "/api/v5/maps/{map_id}/stores.json", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject store : find("stores", r)) out.add(storeView(store, r));
            return page(r, out, 20);
        });
        route("GET", "/api/v5/maps/{map_id}/stores/{store_id}.json", TOKEN, r -> {
            JsonObject store = byId("stores", r.p.get("store_id"));
            if (store == null) return error(404, "Local no encontrado");
            JsonObject view = storeView(store, r);
            JsonObject detail = first("store_details", "store_id", r.p.get("store_id"));
            if (detail != null) {
                // The operational tab: the store's authorizations and incidents as stored now.
                detail = detail.deepCopy();
                JsonArray authorizations = new JsonArray();
                for (JsonObject a : all("authorizations")) {
                    if (a.get("store") instanceof JsonObject && r.p.get("store_id").equals(text(a.getAsJsonObject("store").get("id")))) authorizations.add(a);
                }
                JsonArray incidents = new JsonArray();
                for (JsonObject i : all("incidents")) if (r.p.get("store_id").equals(text(i.get("store_id")))) incidents.add(i);
                detail.add("authorizations", authorizations);
                detail.add("incidents", incidents);
            }
            view.add("store_detail", detail);
            return obj(view);
        });

        // Incidents
        route("GET", "/api/v5/incidents/categories.json", TOKEN, r -> coll(find("incident_categories", r)));
        route("GET", "/api/v5/maps/{map_id}/incidents/categories.json", TOKEN, r -> coll(find("incident_categories", r)));
        route("GET", "/api/v5/maps/{map_id}/incidents/priorities.json", TOKEN, r -> coll(find("incident_priorities", r)));
        route("GET", "/api/v5/incidents/interfaces.json", TOKEN, r -> coll(incidentInterfaces(find("incident_interfaces", r))));
        route("GET", "/api/v5/maps/{map_id}/incidents/interfaces.json", TOKEN, r -> coll(incidentInterfaces(find("incident_interfaces", r))));
        route("GET", "/api/v5/incidents/interfaces/{interface_id}.json", TOKEN, r -> {
            JsonObject row = byId("incident_interfaces", r.p.get("interface_id"));
            return row == null ? error(404, "No encontrado") : obj(incidentInterfaces(Arrays.asList(row)).get(0));
        });
        route("GET", "/api/v5/incidents/state_interfaces.json", TOKEN, r -> {
            JsonArray names = new JsonArray();
            for (JsonObject s : all("state_interfaces")) if (!names.contains(s.get("name"))) names.add(s.get("name"));
            return obj(names);
        });
        route("GET", "/api/v5/incidents/involveds.json", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : all("involveds")) {
                String email = r.q("involved_search[email]");
                String rut = r.q("involved_search[rut]");
                if ((email == null || email.isEmpty() || String.valueOf(text(i.get("email"))).contains(email))
                        && (rut == null || rut.isEmpty() || String.valueOf(text(i.get("rut"))).contains(rut))) out.add(i);
            }
            return coll(out);
        });
        route("GET", "/api/v5/incidents/instances.json", TOKEN, r -> page(r, incidents(r), 20));
        route("GET", "/api/v5/maps/{map_id}/incidents/instances.json", TOKEN, r -> page(r, incidents(r), 20));
        route("GET", "/api/v5/incidents/instances/{incident_id}.json", TOKEN, r -> objOr404(byId("incidents", r.p.get("incident_id"))));
        route("GET", "/api/v5/incidents/instances/{incident_id}", TOKEN, r -> objOr404(byId("incidents", r.p.get("incident_id"))));
        route("GET", "/api/v5/maps/{map_id}/incidents/instances/{incident_id}.json", TOKEN, r -> objOr404(byId("incidents", r.p.get("incident_id"))));
        route("POST", "/api/v5/maps/{map_id}/incidents/instances.json", TOKEN, r -> {
            JsonObject map = byId("maps", r.p.get("map_id"));
            JsonObject face = byId("incident_interfaces", text(r.in("incident").get("incident_interface_id")));
            if (map == null || face == null) return error(422, "Mapa o tipo de incidente inválido");
            JsonObject incident = insert("incidents", r.in("incident"), r);
            incident.add("map_name", map.get("name"));
            incident.add("incident_interface_name", face.get("name"));
            incident.add("icon", face.get("icon"));
            JsonObject category = byId("incident_categories", text(face.get("incident_category_id")));
            if (category != null) incident.add("incident_category_name", category.get("name"));
            incident.add("incident_category_id", face.get("incident_category_id"));
            JsonObject priority = byId("incident_priorities", text(incident.has("incident_priority_id") ? incident.get("incident_priority_id") : face.get("priority")));
            if (priority != null) {
                incident.add("incident_priority_id", priority.get("id"));
                incident.add("incident_priority_name", priority.get("name"));
            }
            incident.add("created_by", r.user.get("username"));
            incident.add("incident_states", new JsonArray());
            return obj(nextState(incident, r));
        });
        route("POST", "/api/v5/maps/{map_id}/incidents/instances/{incident_id}/states.json", TOKEN, r -> {
            JsonObject incident = byId("incidents", r.p.get("incident_id"));
            if (incident == null) return error(404, "Incidente no encontrado");
            nextState(incident, r);
            JsonArray states = incident.getAsJsonArray("incident_states");
            return obj(states.get(states.size() - 1));
        });
        route("PUT", "/api/v5/maps/{map_id}/incidents/instances/{incident_id}/states/{incident_state_id}.json", TOKEN, r -> {
            JsonObject state = byId("incident_states", r.p.get("incident_state_id"));
            return state == null ? error(404, "Estado no encontrado") : obj(merge(state, r.in("incident_state")));
        });

        // Checklists
        route("GET", "/api/v5/maps/{map_id}/checklists/categories.json", TOKEN, r -> coll(find("checklist_categories", r)));
        route("GET", "/api/v5/checklists/concepts.json", TOKEN, r -> coll(find("concepts", r)));
        route("GET", "/api/v5/maps/{map_id}/checklists/interfaces.json", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : find("checklist_interfaces", r)) {
                JsonObject summary = row.deepCopy();
                summary.remove("checklist_section_interfaces");
                out.add(summary);
            }
            return coll(out);
        });
        route("GET", "/api/v5/maps/{map_id}/checklists/interfaces/search.json", TOKEN, r -> obj(array(find("checklist_interfaces", r))));
        route("GET", "/api/v5/maps/{map_id}/checklists/interfaces/{interface_id}.json", TOKEN,
                r -> objOr404(byId("checklist_interfaces", r.p.get("interface_id"))));
        route("GET", "/api/v5/checklists/interfaces/{interface_id}.json", TOKEN, r -> objOr404(byId("checklist_interfaces", r.p.get("interface_id"))));
        route("GET", "/api/v5/maps/{map_id}/checklists/instances.json", TOKEN, r -> page(r, find("checklists", r), 20));
        route("POST", "/api/v5/maps/{map_id}/checklists/instances.json", TOKEN, r -> {
            JsonObject face = byId("checklist_interfaces", text(r.in("checklist").get("checklist_interface_id")));
            if (face == null) return error(422, "Tipo de checklist inválido");
            JsonObject checklist = insert("checklists", r.in("checklist"), r);
            // Each answered step is a row of its own, with its pictures and documents resolved.
            JsonArray steps = new JsonArray();
            for (JsonElement step : checklist.has("checklist_steps") ? checklist.getAsJsonArray("checklist_steps") : new JsonArray()) {
                JsonObject stored = merge(new JsonObject(), step.getAsJsonObject());
                stored.addProperty("id", nextId++);
                stored.add("checklist_id", checklist.get("id"));
                steps.add(stored);
            }
            checklist.add("checklist_steps", steps);
            checklist.add("checklist_interface", face);
            checklist.add("map_name", byId("maps", r.p.get("map_id")).get("name"));
            checklist.add("user_email", r.user.get("username"));
            return obj(checklist);
        });

        // Infrastructures and maintenances
        route("GET", "/api/v5/maps/{map_id}/infrastructures/interfaces.json", TOKEN, r -> coll(find("infrastructure_interfaces", r)));
        route("GET", "/api/v5/maps/{map_id}/infrastructures/instances.json", TOKEN, r -> coll(infrastructures(find("infrastructures", r))));
        route("GET", "/api/v5/maps/{map_id}/infrastructures/instances/all_per_pages", TOKEN, r -> page(r, infrastructures(find("infrastructures", r)), 12));
        route("GET", "/api/v5/maps/{map_id}/infrastructures/instances/summary", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : find("infrastructures", r)) {
                JsonObject summary = new JsonObject();
                for (String key : new String[]{"id", "map_id", "version", "version_updated_at"}) summary.add(key, row.get(key));
                out.add(summary);
            }
            return coll(out);
        });
        route("POST", "/api/v5/maps/{map_id}/infrastructures/instances.json", TOKEN, r -> {
            JsonObject face = byId("infrastructure_interfaces", text(r.in("infrastructure").get("infrastructure_interface_id")));
            if (face == null) return error(422, "Tipo de equipo inválido");
            if (r.in("infrastructure").has("qr_code") && first("infrastructures", "qr_code", text(r.in("infrastructure").get("qr_code"))) != null) {
                return error(422, "El código QR ya está asignado");
            }
            JsonObject row = insert("infrastructures", r.in("infrastructure"), r);
            row.addProperty("version", 1);
            row.addProperty("version_updated_at", now());
            return obj(infrastructures(Arrays.asList(row)).get(0));
        });
        route("GET", "/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json", TOKEN, r -> {
            JsonObject row = infrastructure(r);
            return row == null ? error(404, "Equipo no encontrado") : obj(infrastructures(Arrays.asList(row)).get(0));
        });
        route("PUT", "/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json", TOKEN, r -> {
            JsonObject row = infrastructure(r);
            if (row == null) return error(404, "Equipo no encontrado");
            JsonObject qrOwner = first("infrastructures", "qr_code", text(r.in("infrastructure").get("qr_code")));
            if (qrOwner != null && qrOwner != row) return error(422, "El código QR ya está asignado");
            merge(row, r.in("infrastructure"));
            row.addProperty("version", row.has("version") ? row.get("version").getAsLong() + 1 : 1);
            row.addProperty("version_updated_at", now());
            return obj(infrastructures(Arrays.asList(row)).get(0));
        });
        route("GET", "/api/v5/maps/{map_id}/infrastructures/instances/{instance_id}/scheduled_maintenances", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : all("scheduled_maintenances")) if (r.p.get("instance_id").equals(text(s.get("infrastructure_id")))) out.add(s);
            return coll(out);
        });
        for (String v : new String[]{"v5", "v6"}) {
            route("POST", "/api/" + v + "/maps/{map_id}/infrastructures/instances/{instance_id}/maintenances.json", TOKEN, r -> {
                if (byId("infrastructures", r.p.get("instance_id")) == null) return error(404, "Equipo no encontrado");
                JsonObject body = r.in("maintenance").deepCopy();
                body.add("infrastructure_id", number(r.p.get("instance_id")));
                JsonObject maintenance = insert("maintenances", body, r);
                JsonObject scheduled = byId("scheduled_maintenances", text(maintenance.get("scheduled_maintenance_id")));
                if (scheduled != null) {
                    JsonObject done = new JsonObject();
                    done.addProperty("state", 1);
                    merge(scheduled, done);
                }
                return obj(maintenance);
            });
        }
        route("GET", "/api/v6/maps/{map_id}/infrastructure_maintenances/calendar", TOKEN, r -> {
            JsonArray events = new JsonArray();
            for (JsonObject infra : infrastructures(find("infrastructures", r))) {
                for (JsonObject s : between(all("scheduled_maintenances"), "date", r.q("start"), r.q("end_date"))) {
                    if (!text(infra.get("id")).equals(text(s.get("infrastructure_id")))) continue;
                    JsonObject event = new JsonObject();
                    event.addProperty("uuid", "scheduled-maintenance-" + text(s.get("id")));
                    event.add("title", infra.get("infrastructure_interface_name"));
                    event.add("tooltip", s.get("description"));
                    event.addProperty("status", "1".equals(text(s.get("state"))) ? "Realizada" : "Pendiente");
                    event.addProperty("color", "1".equals(text(s.get("state"))) ? "#2E7D32" : "#F9A825");
                    event.add("start", s.get("date"));
                    event.add("infrastructure_id", infra.get("id"));
                    events.add(event);
                }
            }
            return events;
        });

        // Uploads and the files they left
        route("POST", "/api/v5/nested/pictures.json", TOKEN, r -> upload("pictures", "picture", r));
        route("POST", "/api/v5/nested/documents.json", TOKEN, r -> upload("documents", "document", r));
        route("GET", "/files/{file_id}/{name}", OPEN, r -> {
            JsonObject row = byId("pictures", r.p.get("file_id"));
            if (row == null) row = byId("documents", r.p.get("file_id"));
            byte[] bytes = files.get(Long.parseLong(r.p.get("file_id")));
            return bytes == null ? error(404, "Archivo no encontrado")
                    : new Res(200, String.valueOf(text(row.get("content_type"))), bytes);
        });

        // Authorizations
        route("GET", "/api/v5/authorization/pending_requests.json", TOKEN, r -> page(r, byState(find("authorizations", r), true), 20));
        route("GET", "/api/v5/authorization/historical_requests.json", TOKEN, r -> page(r, byState(find("authorizations", r), false), 20));
        route("GET", "/api/v5/authorization/requests/{authorization_id}.json", TOKEN, r -> objOr404(byId("authorizations", r.p.get("authorization_id"))));
        route("PATCH", "/api/v5/authorization/requests/{authorization_id}.json", TOKEN, r -> {
            JsonObject auth = byId("authorizations", r.p.get("authorization_id"));
            if (auth == null) return error(404, "Autorización no encontrada");
            JsonObject body = r.in("authorization_request").deepCopy();
            String state = text(body.remove("authorization_state"));
            JsonElement marked = body.remove("marked_map_group_request_ids");
            body.remove("authorization_message");
            if (state != null) {
                for (JsonElement g : auth.getAsJsonArray("map_group_requests")) {
                    if (marked == null || marked.getAsJsonArray().contains(g.getAsJsonObject().get("id"))) {
                        g.getAsJsonObject().addProperty("state", state.equals("success") ? "accepted" : "rejected");
                        g.getAsJsonObject().add("message", r.in("authorization_request").get("authorization_message"));
                    }
                }
            }
            // Working hours come as "dd-MM-yyyy HH:mm" and are read back in the ISO form.
            for (String key : new String[]{"start_working_hour", "end_working_hour"}) {
                Date hour = body.has(key) ? date(text(body.get(key))) : null;
                if (hour != null) body.addProperty(key, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(hour));
            }
            merge(auth, body);
            return obj(authorizationState(auth));
        });
        route("PUT", "/api/v5/authorization/map_group_requests/{map_group_request_id}.json", TOKEN, r -> {
            for (JsonObject auth : all("authorizations")) {
                for (JsonElement g : auth.getAsJsonArray("map_group_requests")) {
                    if (!r.p.get("map_group_request_id").equals(text(g.getAsJsonObject().get("id")))) continue;
                    merge(g.getAsJsonObject(), r.in("authorization_map_group_request"));
                    JsonObject comments = r.in("authorization_request").getAsJsonObject("extra_comments_attributes");
                    if (comments != null) {
                        if (!auth.has("extra_comments")) auth.add("extra_comments", new JsonArray());
                        for (Map.Entry<String, JsonElement> c : comments.entrySet()) auth.getAsJsonArray("extra_comments").add(c.getValue());
                    }
                    return obj(authorizationState(auth));
                }
            }
            return error(404, "Solicitud de grupo no encontrada");
        });
        route("POST", "/api/v5/authorization/requests/{authorization_id}/authorize.json", TOKEN, r -> {
            JsonObject auth = byId("authorizations", r.p.get("authorization_id"));
            if (auth == null) return error(404, "Autorización no encontrada");
            String state = text(r.in("authorization_request").get("state"));
            for (JsonElement g : auth.getAsJsonArray("map_group_requests")) {
                g.getAsJsonObject().addProperty("state", state);
                g.getAsJsonObject().add("message", r.in("authorization_request").get("message"));
            }
            return obj(authorizationState(auth));
        });
        route("GET", "/api/v5/maps/{map_id}/authorization/requests.json", TOKEN, r -> {
            List<JsonObject> out = byWorker(find("authorizations", r, "identification", "credential_id", "request_id"),
                    r.q("identification"), r.q("credential_id"));
            return out.isEmpty() ? error(404, "Sin autorizaciones") : coll(out);
        });
        route("GET", "/api/v5/maps/{map_id}/authorization/daily_requests.json", TOKEN, r -> {
            String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : authorizationSearch(r)) {
                Date from = date(text(a.get("from_time")));
                Date until = date(text(a.get("until_time")));
                Date day = date(today);
                if (from != null && until != null && !day.before(new Date(from.getTime() - 86400000L)) && !day.after(until)) out.add(a);
            }
            return page(r, out, 20);
        });
        route("GET", "/api/v6/maps/{map_id}/authorization/full_index", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : authorizationSearch(r)) {
                if ("false".equals(r.q("show_answered")) && !"pending".equals(text(a.get("state")))) continue;
                if ("true".equals(r.q("show_pending_requests")) && !"pending".equals(text(a.get("state")))) continue;
                out.add(a);
            }
            boolean dated = r.q("from_time_start") != null || r.q("from_time_end") != null;
            return page(r, dated ? between(out, "from_time", r.q("from_time_start"), r.q("from_time_end")) : out, 20);
        });
        route("GET", "/api/v5/maps/{map_id}/stores/{identifier}/by_worker", TOKEN, r -> page(r, storeAccesses(r, r.p.get("identifier"), null), 100));
        route("GET", "/api/v5/maps/{map_id}/stores/{identifier}/by_credential_worker", TOKEN, r -> page(r, storeAccesses(r, null, r.p.get("identifier")), 100));
        route("GET", "/api/v5/workers/instances.json", TOKEN, r -> {
            for (JsonObject a : all("authorizations")) {
                for (JsonElement w : a.getAsJsonArray("workers")) {
                    JsonObject worker = w.getAsJsonObject();
                    if ((r.q("worker_identifier") != null && r.q("worker_identifier").equalsIgnoreCase(text(worker.get("rut"))))
                            || (r.q("id") != null && r.q("id").equals(text(worker.get("contact_id"))))) return obj(worker);
                }
            }
            return error(404, "Trabajador no encontrado");
        });
        route("GET", "/api/v5/assist_controls.json", TOKEN, r -> coll(find("access_controls", r)));
        route("POST", "/api/v5/assist_controls.json", TOKEN, r -> {
            JsonObject control = r.in("assist_control").deepCopy();
            if (!control.has("access_at")) control.addProperty("access_at", now());
            return obj(insert("access_controls", control, r));
        });
        route("POST", "/api/v5/assist_controls/left.json", TOKEN, r -> {
            for (JsonObject c : find("access_controls", r)) {
                if (text(c.get("worker_id")).equals(text(r.in("assist_control").get("worker_id"))) && !c.has("left_at")) {
                    JsonObject left = new JsonObject();
                    left.addProperty("left_at", now());
                    return obj(merge(c, left));
                }
            }
            return error(422, "El trabajador no tiene un ingreso abierto");
        });
        route("GET", "/api/v5/store_assist_controls.json", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : find("store_access_controls", r, "credential_id", "worker_identifier")) {
                String workerRut = text(c.get("worker_rut"));
                if ((r.q("worker_identifier") == null || r.q("worker_identifier").equalsIgnoreCase(workerRut))
                        && (r.q("credential_id") == null || r.q("credential_id").equals(text(c.get("credential_id"))))) out.add(c);
            }
            return coll(out);
        });
        route("POST", "/api/v5/store_assist_controls.json", TOKEN, r -> {
            JsonObject control = r.in("assist_control").deepCopy();
            if (!control.has("access_at")) control.addProperty("access_at", now());
            return obj(insert("store_access_controls", control, r));
        });
        route("GET", "/api/v5/global_assist_control_config.json", TOKEN, r -> objOr404(all("global_assist_control_configs").isEmpty() ? null
                : all("global_assist_control_configs").get(0)));
        route("GET", "/api/v6/maps/{map_id}/map_credential_types", TOKEN, r -> array(find("map_credential_types", r)));
        route("GET", "/api/v6/credentials/search", TOKEN, r -> {
            JsonObject found = credential(String.valueOf(r.q("credential_number")), r.q("type"));
            return obj(found.has("id") || found.has("contact_id") ? found : null);
        });
        route("POST", "/credentials/parse", OPEN, r -> {
            JsonArray out = new JsonArray();
            out.add(credential(String.valueOf(text(r.body.get("frame"))), text(r.body.get("type"))));
            return out;
        });
        route("POST", "/credentials/validate", OPEN, r -> {
            JsonArray out = new JsonArray();
            out.add(credential(String.valueOf(text(r.body.get("credential_number"))), text(r.body.get("type"))));
            return out;
        });
        route("GET", "/api/v5/authorization/contacts/search.json", TOKEN, r -> {
            for (JsonObject contact : all("contacts")) {
                if (String.valueOf(r.q("identification")).replaceAll("[^0-9kK]", "")
                        .equalsIgnoreCase(String.valueOf(text(contact.get("identification"))).replaceAll("[^0-9kK]", ""))) return contact;
            }
            return error(404, "Contacto no encontrado");
        });
        route("GET", "/api/v5/authorization/contacts/{id}.json", TOKEN, r -> {
            JsonObject contact = byId("contacts", r.p.get("id"));
            return contact == null ? error(404, "Contacto no encontrado") : contact;
        });
        route("POST", "/api/v5/authorization/contacts.json", TOKEN, r -> {
            JsonObject body = r.in("contact");
            if (body.has("credential") && !body.has("identification")) body.add("identification", body.get("credential"));
            JsonObject known = first("contacts", "identification", text(body.get("identification")));
            return known != null ? merge(known, body) : insert("contacts", body, r);
        });
        route("POST", "/api/v5/authorization/guest_access_controls.json", TOKEN, r -> {
            JsonObject body = r.in("guest_access_control").deepCopy();
            if (!body.has("access_at")) body.addProperty("access_at", now());
            return insert("guest_access_controls", body, r);
        });
        route("GET", "/api/v5/authorization/guest_access_controls/search.json", TOKEN, r -> array(find("guest_access_controls", r)));
        route("POST", "/api/v5/authorization/guest_access_controls/{id}/exit.json", TOKEN, r -> {
            JsonObject control = byId("guest_access_controls", r.p.get("id"));
            if (control == null) return error(404, "Ingreso no encontrado");
            JsonObject exit = new JsonObject();
            exit.addProperty("exited_at", now());
            return merge(control, exit);
        });
        route("POST", "/api/v5/authorization/scanned_frames", TOKEN, r -> insert("scanned_frames", r.body, r));

        // Reports
        route("GET", "/api/v5/custom_reports.json", TOKEN, r -> page(r, find("custom_reports", r), 20));
        route("GET", "/api/v5/custom_reports/{report_id}/generate.{format}", TOKEN, r -> {
            JsonObject report = byId("custom_reports", r.p.get("report_id"));
            if (report == null) return error(404, "Reporte no encontrado");
            List<String> lines = reportLines(report);
            if (r.p.get("format").equals("pdf")) return new Res(200, "application/pdf", pdf(lines));
            JsonObject view = report.deepCopy();
            view.addProperty("format", r.p.get("format"));
            view.addProperty("html", "<h1>" + lines.get(0) + "</h1><p>" + String.join("<br>", lines.subList(1, lines.size())) + "</p>");
            return obj(view);
        });

        // Active tracking
        route("GET", "/api/v5/active_tracking/agent_orders/pending.json", TOKEN, r -> page(r, orders(r, "pending"), 20));
        route("GET", "/api/v5/active_tracking/agent_orders.json", TOKEN, r -> page(r, orders(r, "in_progress"), 20));
        route("GET", "/api/v5/active_tracking/agent_orders/history.json", TOKEN, r -> page(r, orders(r, "finished"), 20));
        route("GET", "/api/v5/active_tracking/agent_orders/{order_id}.json", TOKEN, r -> objOr404(byId("orders", r.p.get("order_id"))));
        route("PUT", "/api/v5/active_tracking/agent_orders/{order_id}.json", TOKEN, r -> {
            JsonObject order = byId("orders", r.p.get("order_id"));
            if (order == null) return error(404, "Orden no encontrada");
            JsonObject next = r.in("next_tracking_state");
            JsonObject face = byId("order_state_interfaces", text(next.get("order_state_interface_id")));
            if (face == null) return error(422, "Estado de orden inválido");
            return obj(orderState(order, text(face.get("name")), face, r));
        });
        route("POST", "/api/v5/active_tracking/agent_orders/{order_id}/accept.json", TOKEN, r -> {
            JsonObject order = byId("orders", r.p.get("order_id"));
            return order == null ? error(404, "Orden no encontrada") : obj(orderState(order, "accepted", first("order_state_interfaces", "name", "accepted"), r));
        });
        route("POST", "/api/v5/active_tracking/agent_orders/{order_id}/reject.json", TOKEN, r -> {
            JsonObject order = byId("orders", r.p.get("order_id"));
            return order == null ? error(404, "Orden no encontrada") : obj(orderState(order, "rejected", first("order_state_interfaces", "name", "rejected"), r));
        });
        route("POST", "/api/v5/active_tracking/user_locations.json", TOKEN, r -> locations("user_locations", r));
        route("POST", "/api/v5/user_locations.json", TOKEN, r -> locations("position_report", r));

        // Tasks and events
        route("GET", "/api/v5/tasks/events.json", TOKEN, r -> {
            List<JsonObject> out = new ArrayList<>();
            Date from = r.q("task_form[start_time]") == null ? null : date(r.q("task_form[start_time]"));
            Date to = r.q("task_form[end_time]") == null ? null : date(r.q("task_form[end_time]"));
            for (JsonObject e : all("events")) {
                // The event's span overlaps the window; an all-day event spans its whole days.
                Date start = date(text(e.get("start_time")));
                Date end = date(text(e.get("end_time")));
                if (start == null || end == null) continue;
                if ("true".equals(text(e.getAsJsonObject("task").get("is_all_day")))) end = new Date(end.getTime() + 86399999L);
                if ((to != null && start.after(to)) || (from != null && end.before(from))) continue;
                if (!"false".equals(r.q("task_form[show_finished]")) || !finished(e)) out.add(e);
            }
            return coll(out);
        });
        route("GET", "/api/v5/tasks/instances/{task_id}.json", TOKEN, r -> {
            for (JsonObject e : all("events")) {
                if (r.p.get("task_id").equals(text(e.getAsJsonObject("task").get("id")))
                        && (r.q("event_id") == null || r.q("event_id").equals(text(e.get("id"))))) return obj(e);
            }
            return error(404, "Tarea no encontrada");
        });
        route("PATCH", "/api/v5/tasks/instances/{task_id}.json", TOKEN, r -> {
            JsonObject body = r.in("instance");
            JsonObject event = byId("events", text(body.get("event_id")));
            if (event == null) {
                // An occurrence the server has not stored yet: it is kept now, with its task.
                JsonObject task = byId("tasks", r.p.get("task_id"));
                if (task == null) return error(404, "Tarea no encontrada");
                event = new JsonObject();
                event.add("task", task);
                merge(event, body.has("event_attributes") ? body.getAsJsonObject("event_attributes") : new JsonObject());
                event = insert("events", event, new Req());
            }
            JsonObject changes = body.deepCopy();
            changes.remove("event_attributes");
            changes.remove("event_id");
            changes.add("status", changes.remove("next_status"));
            merge(event, changes);
            event.addProperty("user_completed", true);
            event.addProperty("completed", true);
            event.addProperty("users_finished", event.has("users_finished") ? event.get("users_finished").getAsLong() + 1 : 1);
            event.addProperty("finished_at", now());
            return obj(event);
        });
        route("POST", "/api/v5/tasks/instances.json", TOKEN, r -> {
            JsonObject body = r.in("task");
            if (text(body.get("name")) == null || text(body.get("start_time")) == null) return error(422, "Nombre,Fecha de inicio");
            // Kept as the app reads tasks back: section types as their labels, times as "yyyy-MM-dd HH:mm:ss".
            for (String key : new String[]{"photo_type", "attachment_type", "comment_type"}) {
                if (body.has(key)) body.addProperty(key, new String[]{"No utilizado", "Opcional", "Obligatorio"}[body.get(key).getAsInt()]);
            }
            for (String key : new String[]{"start_time", "end_time"}) {
                if (date(text(body.get(key))) != null) body.addProperty(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date(text(body.get(key)))));
            }
            JsonObject task = insert("tasks", body, r);
            // The task's users: those named, and the members of its areas and titles.
            JsonObject responsible = task.has("responsible") ? task.getAsJsonObject("responsible") : new JsonObject();
            java.util.Set<String> users = new java.util.HashSet<>();
            for (String key : new String[]{"user_ids", "area_ids", "title_ids"}) {
                for (JsonElement id : responsible.has(key) ? responsible.getAsJsonArray(key) : new JsonArray()) {
                    JsonObject group = byId("groups", text(id));
                    if (key.equals("user_ids")) users.add(text(id));
                    else if (group != null) for (JsonElement u : group.getAsJsonArray("user_ids")) users.add(text(u));
                }
            }
            task.addProperty("users_total", users.size());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = date(text(task.get("start_time")));
            long length = date(text(task.get("end_time"))).getTime() - start.getTime();
            for (Date day : occurrences(task, start)) {
                JsonObject event = new JsonObject();
                event.add("task", task);
                event.addProperty("start_time", format.format(day));
                event.addProperty("end_time", format.format(new Date(day.getTime() + length)));
                event.addProperty("status", "pending");
                event.addProperty("completed", false);
                insert("events", event, new Req());
            }
            return obj(task);
        });
    }

    /**
     * The start of each occurrence of the task, by its recurrence as the task form sends it
     * (is_recurrent, recurrent_attributes): recurrence_type 0 every time_repeat days, 1 Monday to
     * Friday, 2 Monday, Wednesday and Friday, 3 Tuesday and Thursday, 4 every time_repeat weeks on
     * the checked days, 5 every time_repeat months, 6 every time_repeat years; finish_type 1 ends
     * after current_repeats occurrences, 2 on end_date ("dd-MM-yyyy"), 0 never (one year is kept).
     */
    private static List<Date> occurrences(JsonObject task, Date start) {
        JsonObject rule = "true".equals(text(task.get("is_recurrent"))) ? task.getAsJsonObject("recurrent") : null;
        if (rule == null) return Arrays.asList(start);
        int type = rule.get("recurrence_type").getAsInt();
        int every = text(rule.get("time_repeat")) == null ? 1 : rule.get("time_repeat").getAsInt();
        int finish = rule.get("finish_type").getAsInt();
        int count = finish == 1 ? rule.get("current_repeats").getAsInt() : Integer.MAX_VALUE;
        Calendar first = Calendar.getInstance();
        first.setTime(start);
        Calendar until = Calendar.getInstance();
        until.setTime(finish == 2 ? new Date(date(text(rule.get("end_date"))).getTime() + 86399999L) : start);
        if (finish != 2) until.add(Calendar.YEAR, 1);
        String[] names = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
        boolean noDays = true;
        for (String name : names) noDays &= !rule.get(name).getAsBoolean();
        List<Date> out = new ArrayList<>();
        Calendar day = (Calendar) first.clone();
        // Days are counted from the start's day, weeks from the Monday of the start's week.
        for (int days = 0; out.size() < count && !day.after(until); days++, day.add(Calendar.DATE, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            int months = (day.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - first.get(Calendar.MONTH);
            boolean sameDate = day.get(Calendar.DAY_OF_MONTH) == first.get(Calendar.DAY_OF_MONTH);
            boolean occurs = type == 0 ? days % every == 0
                    : type == 1 ? weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY
                    : type == 2 ? weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY || weekday == Calendar.FRIDAY
                    : type == 3 ? weekday == Calendar.TUESDAY || weekday == Calendar.THURSDAY
                    : type == 4 ? (days + (first.get(Calendar.DAY_OF_WEEK) + 5) % 7) / 7 % every == 0
                            && (noDays ? weekday == first.get(Calendar.DAY_OF_WEEK) : rule.get(names[weekday - 1]).getAsBoolean())
                    : sameDate && months % (type == 5 ? every : 12 * every) == 0;
            if (occurs) out.add(day.getTime());
        }
        return out;
    }

    private static List<JsonObject> incidentInterfaces(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject view = row.deepCopy();
            JsonObject firstState = null;
            for (JsonObject s : all("state_interfaces")) {
                if (text(s.get("incident_interface_id")).equals(text(row.get("id")))
                        && (firstState == null || s.get("order").getAsInt() < firstState.get("order").getAsInt())) firstState = s;
            }
            view.add("first_state_interface", firstState);
            out.add(view);
        }
        return out;
    }

    private static List<JsonObject> incidents(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<String> names = r.q.get("state_interface_names[]");
        for (JsonObject i : find("incidents", r, "state_interface_names")) {
            if (names == null || names.contains(text(i.get("current_state_name")))) out.add(i);
        }
        return out;
    }

    /** Adds the incident's next state (body incident_state + next_state_interface_id). */
    private static JsonObject nextState(JsonObject incident, Req r) {
        JsonObject face = byId("state_interfaces", text(r.body.get("next_state_interface_id")));
        JsonObject state = new JsonObject();
        merge(state, r.in("incident_state"));
        state.addProperty("id", nextId++);
        state.add("incident_id", incident.get("id"));
        state.add("map_id", incident.get("map_id"));
        state.add("user_email", r.user.get("username"));
        state.addProperty("date", now());
        if (face != null) {
            state.add("name", face.get("name"));
            state.add("state_interface", face);
            state.add("order", face.get("order"));
        }
        table("incident_states").add(state);
        incident.getAsJsonArray("incident_states").add(state);
        incident.add("current_state_id", state.get("id"));
        incident.add("current_state_name", state.get("name"));
        JsonArray next = new JsonArray();
        for (JsonObject s : all("state_interfaces")) {
            if (face != null && text(s.get("incident_interface_id")).equals(text(face.get("incident_interface_id")))
                    && s.get("order").getAsInt() > face.get("order").getAsInt()) next.add(s);
        }
        incident.add("next_state_interfaces", next);
        incident.addProperty("completed", true);
        if (next.size() == 0) incident.addProperty("finished_at", now());
        version++;
        return incident;
    }

    /** The store with its icon and gallery pictures (kept as "files/..." paths) at this server's address. */
    private static JsonObject storeView(JsonObject store, Req r) {
        JsonObject view = store.deepCopy();
        if (text(view.get("icon")) != null) view.addProperty("icon", r.base + text(view.get("icon")));
        for (JsonElement picture : view.getAsJsonArray("gallery")) {
            picture.getAsJsonObject().addProperty("url", r.base + text(picture.getAsJsonObject().get("url")));
        }
        return view;
    }

    private static JsonObject infrastructure(Req r) {
        JsonObject row = byId("infrastructures", r.p.get("infrastructure_id"));
        return row != null ? row : first("infrastructures", "qr_code", r.p.get("infrastructure_id"));
    }

    /** Infrastructures with their interface, scheduled and done maintenances and summed costs. */
    private static List<JsonObject> infrastructures(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject view = row.deepCopy();
            JsonObject face = byId("infrastructure_interfaces", text(row.get("infrastructure_interface_id")));
            if (face != null) {
                view.add("infrastructure_interface", face);
                view.add("infrastructure_interface_name", face.get("name"));
                view.add("icon", face.get("icon"));
            }
            JsonArray scheduled = new JsonArray();
            for (JsonObject s : all("scheduled_maintenances")) if (text(row.get("id")).equals(text(s.get("infrastructure_id")))) scheduled.add(s);
            view.add("scheduled_maintenances", scheduled);
            JsonObject total = new JsonObject();
            JsonObject preventive = new JsonObject();
            JsonObject corrective = new JsonObject();
            JsonArray maintenances = new JsonArray();
            for (JsonObject m : all("maintenances")) {
                if (!text(row.get("id")).equals(text(m.get("infrastructure_id")))) continue;
                JsonObject done = m.deepCopy();
                JsonObject supplier = byId("suppliers", text(m.get("supplier_id")));
                if (supplier != null) done.add("supplier_name", supplier.get("name"));
                JsonObject document = byId("documents", text(m.get("document_id")));
                if (document != null) done.add("document_url", document.get("url"));
                maintenances.add(done);
                JsonObject currency = byId("currencies", text(m.get("currency_id")));
                String unit = currency == null ? "CLP" : text(currency.get("unit"));
                double amount = m.has("net_amount") ? m.get("net_amount").getAsDouble() : 0;
                JsonObject kind = m.has("scheduled_maintenance_id") && m.get("scheduled_maintenance_id").getAsLong() > 0 ? preventive : corrective;
                for (JsonObject sums : new JsonObject[]{total, kind}) {
                    sums.addProperty(unit, (sums.has(unit) ? sums.get(unit).getAsDouble() : 0) + amount);
                }
            }
            view.add("maintenances", maintenances);
            view.add("total_maintenance_costs", total);
            view.add("preventive_maintenance_costs", preventive);
            view.add("corrective_maintenance_costs", corrective);
            out.add(view);
        }
        return out;
    }

    private static Object upload(String name, String field, Req r) {
        Part file = r.parts.get(field + "[file]");
        if (file == null) {
            for (Part p : r.parts.values()) file = p;
        }
        if (file == null) return error(422, "Falta el archivo");
        JsonObject row = new JsonObject();
        row.add("name", r.body.get(field + "[name]"));
        row.add("slug", r.body.get(field + "[slug]"));
        row.addProperty("content_type", file.type);
        row = insert(name, row, new Req());
        long id = row.get("id").getAsLong();
        files.put(id, file.bytes);
        String url = r.base + "files/" + id + "/" + file.filename.replaceAll("[^\\w.\\-]", "_");
        row.addProperty("url", url);
        row.addProperty("thumbnail", url);
        return obj(row);
    }

    private static List<JsonObject> byState(List<JsonObject> rows, boolean pending) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) if ("pending".equals(text(a.get("state"))) == pending) out.add(a);
        return out;
    }

    /** The authorization's state from its map group requests: any rejected, all accepted, else pending. */
    private static JsonObject authorizationState(JsonObject auth) {
        int accepted = 0;
        int rejected = 0;
        JsonArray groups = auth.getAsJsonArray("map_group_requests");
        for (JsonElement g : groups) {
            String state = text(g.getAsJsonObject().get("state"));
            if ("accepted".equals(state)) accepted++;
            if ("rejected".equals(state)) rejected++;
            g.getAsJsonObject().addProperty("accepted", "accepted".equals(state));
            g.getAsJsonObject().addProperty("rejected", "rejected".equals(state));
            g.getAsJsonObject().addProperty("requested", "pending".equals(state));
        }
        auth.addProperty("state", rejected > 0 ? "rejected" : accepted == groups.size() ? "accepted" : "pending");
        auth.addProperty("requested", "pending".equals(text(auth.get("state"))));
        auth.addProperty("accepted", rejected == 0 && accepted == groups.size());
        auth.addProperty("rejected", rejected > 0);
        auth.addProperty("unanswered", accepted + rejected < groups.size());
        version++;
        return auth;
    }

    private static List<JsonObject> byWorker(List<JsonObject> rows, String rut, String credentialId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            for (JsonElement w : a.getAsJsonArray("workers")) {
                JsonObject worker = w.getAsJsonObject();
                if (holds(worker, rut, credentialId)) {
                    out.add(a);
                    break;
                }
            }
        }
        return out;
    }

    /** The worker has that rut, or a credential with that id or number. */
    private static boolean holds(JsonObject worker, String rut, String credentialId) {
        if (rut != null && rut.equalsIgnoreCase(text(worker.get("rut")))) return true;
        if (credentialId == null || !worker.has("credentials")) return false;
        for (JsonElement c : worker.getAsJsonArray("credentials")) {
            if (credentialId.equals(text(c.getAsJsonObject().get("id"))) || credentialId.equalsIgnoreCase(text(c.getAsJsonObject().get("credential")))) return true;
        }
        return false;
    }

    /** Searches by id, worker and supplier rut/name and store name, as daily and full lists do. */
    private static List<JsonObject> authorizationSearch(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String[] keys = {"id", "worker_rut", "worker_name", "store_name", "supplier_rut", "supplier_name"};
        rows:
        for (JsonObject a : find("authorizations", r, "id", "worker_rut", "worker_name", "store_name", "supplier_rut",
                "supplier_name", "show_answered", "show_included_group", "show_last_approver", "show_pending_requests",
                "close_to_ending", "from_time_start", "from_time_end")) {
            for (String key : keys) {
                String value = r.q(key);
                if (value == null || value.isEmpty()) continue;
                String where = key.equals("id") ? text(a.get("id"))
                        : key.startsWith("worker") ? String.valueOf(a.get("workers"))
                        : key.startsWith("store") ? String.valueOf(a.get("store")) : String.valueOf(a.get("supplier"));
                if (!where.toLowerCase().contains(value.toLowerCase())) continue rows;
            }
            out.add(a);
        }
        return out;
    }

    /** Stores (id, name) of the map where the worker (by rut or credential) has an authorization. */
    private static List<JsonObject> storeAccesses(Req r, String rut, String credentialId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : byWorker(all("authorizations"), rut, credentialId)) {
            JsonObject store = a.get("store") == null || a.get("store").isJsonNull() ? null : byId("stores", text(a.getAsJsonObject("store").get("id")));
            if (store == null || !r.p.get("map_id").equals(text(store.get("map_id")))) continue;
            JsonObject resume = new JsonObject();
            resume.add("id", store.get("id"));
            resume.add("name", store.get("name"));
            if (!out.contains(resume)) out.add(resume);
        }
        return out;
    }

    /** A report's lines: authorizations by state, or store entries by store ("kind" store_accesses). */
    private static List<String> reportLines(JsonObject report) {
        boolean stores = "store_accesses".equals(text(report.get("kind")));
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject row : all(stores ? "store_access_controls" : "authorizations")) {
            JsonObject store = stores ? byId("stores", text(row.get("store_id"))) : null;
            String state = "accepted".equals(text(row.get("state"))) ? "Aceptadas" : "rejected".equals(text(row.get("state"))) ? "Rechazadas" : "Pendientes";
            counts.merge(stores ? (store == null ? "?" : text(store.get("name"))) : state, 1, Integer::sum);
        }
        List<String> lines = new ArrayList<>(Arrays.asList(text(report.get("name")), "Generado: " + now()));
        for (Map.Entry<String, Integer> c : counts.entrySet()) lines.add(c.getKey() + ": " + c.getValue());
        return lines;
    }

    /** A one-page PDF (Helvetica, one text line each). */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static List<JsonObject> orders(Req r, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all("orders")) {
            String state = o.has("current_state") ? text(o.getAsJsonObject("current_state").get("order_state_name")) : null;
            boolean mine = text(r.user.get("id")).equals(text(o.get("agent_id")));
            boolean done = "finished".equals(state) || "rejected".equals(state);
            if (kind.equals("pending") ? "pending".equals(state) : kind.equals("finished") ? mine && done
                    : mine && !done && !"pending".equals(state)) out.add(o);
        }
        return out;
    }

    /** Moves the order to a new state, kept in its history; accepting assigns it to the agent. */
    private static JsonObject orderState(JsonObject order, String name, JsonObject face, Req r) {
        JsonObject state = new JsonObject();
        state.addProperty("id", nextId++);
        state.addProperty("order_state_name", name);
        state.add("order_state_interface", face);
        state.addProperty("created_at", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        state.add("user_email", r.user.get("username"));
        // The comments sent with the state (next_tracking_state comments_attributes) stay with it.
        JsonArray comments = new JsonArray();
        JsonElement sent = r.in("next_tracking_state").get("comments_attributes");
        for (JsonElement c : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            JsonObject comment = c.getAsJsonObject().deepCopy();
            comment.addProperty("id", nextId++);
            comment.add("user_email", r.user.get("username"));
            comments.add(comment);
        }
        state.add("comments", comments);
        if (!order.has("order_states")) order.add("order_states", new JsonArray());
        order.getAsJsonArray("order_states").add(state);
        order.add("current_state", state);
        if (name.equals("accepted")) order.add("agent_id", r.user.get("id"));
        if (name.equals("accepted")) order.addProperty("response_time", 60);
        // The states after this one (none once rejected or finished) are the next ones.
        JsonArray next = new JsonArray();
        for (JsonObject s : all("order_state_interfaces")) {
            if (face != null && s.get("id").getAsLong() > face.get("id").getAsLong() && !"rejected".equals(text(s.get("name"))) && !name.equals("rejected")) next.add(s);
        }
        order.add("next_states", next);
        version++;
        return order;
    }

    private static JsonObject locations(String key, Req r) {
        int stored = 0;
        if (r.body.has(key)) {
            for (JsonElement l : r.body.getAsJsonArray(key)) {
                JsonObject row = l.getAsJsonObject().deepCopy();
                row.add("reporter_id", r.user.get("id"));
                insert("user_locations", row, new Req());
                stored++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("time_stamp", System.currentTimeMillis() / 1000);
        answer.addProperty("next_request", stored > 0 ? 60 : 30);
        answer.addProperty("stored", stored);
        return obj(answer);
    }
}
