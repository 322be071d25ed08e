/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on this machine
 * (port 8733, as the app's URL strings say) serving
 *   /config/config.plist        the remote config, its URLs pointing back at this server
 *   /translations/{lang}.plist  the translations of each language
 *   /dms/{collection}           the DMS REST API over the JSON files in data/dms: the request's
 *                               lang, query, sort, fields, page_size and page_number are applied
 *   /scm/e/api/v1/kapers-instance@kapers/user/{login,register,change_password,feedback}
 *                               the SCM user service over data/users.json (registered users added)
 *   /push/tokens[/...]          the push app server: tokens with device, language, categories
 *                               and badges
 *   /files/..., /web/...        the documents, images and pages the data links to
 * The DMS and SCM parts refuse requests without "Authorization: ApiKey credential:secret", the
 * push part requests without "Authorization: ApiKey <push key>".
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=kapers.stubserver.StubServer
 */
package kapers.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Serves everything through one HttpServer context "/", which hands each request to handle. Users,
 * feedback, push registrations and the request log live only in memory and are lost when the
 * process ends. The collections are synchronized or copy-on-write, so that callers of the accessor
 * methods on other threads can read them while the server's thread writes to them.
 */
public class StubServer {

    /**
     * main uses this port when it gets no argument; OkNetTest's BASE URL uses the same number.
     */
    public static final int PORT = 8733;
    /**
     * DMS and SCM requests need the header "ApiKey kapers-app:kapers-secret", matched exactly,
     * case included.
     */
    static final String CREDENTIAL = "kapers-app";
    static final String SECRET = "kapers-secret";
    /**
     * Push requests need the header "ApiKey kapers-push-key" instead.
     */
    static final String PUSH_API_KEY = "kapers-push-key";
    /**
     * The rest of the path after this prefix is the action, e.g. ".../user/login" gives "login".
     */
    private static final String SCM_PREFIX = "/scm/e/api/v1/kapers-instance@kapers/user/";

    /**
     * Every file read resolves against this directory, and sendFile refuses any path that
     * normalizes to somewhere outside it.
     */
    private final Path mData;
    private final String mBase;
    /**
     * serializeNulls keeps JSON nulls in replies, e.g. a localized field with no text, instead of
     * dropping the key.
     */
    private final Gson mGson = new GsonBuilder().serializeNulls().create();
    private final HttpServer mServer;

    /** Users by email: the given ones, then the registered ones. */
    private final Map<String, JsonObject> mUsers = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Each feedback body, kept in arrival order.
     */
    private final List<JsonObject> mFeedback = new CopyOnWriteArrayList<>();
    /** Push registrations by token. */
    private final Map<String, JsonObject> mTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Copy-on-write, so a caller can iterate the log while the server thread appends to it.
     */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();

    /**
     * Reads users.json before binding, so a missing or malformed file fails construction.
     * HttpServer.create binds the port at once, so a port already in use throws here. Nothing is
     * served until start() is called. A later user with the same lower-cased email replaces an
     * earlier one.
     */
    public StubServer(Path data, int port) throws IOException {
        mData = data;
        mBase = "http://127.0.0.1:" + port;
        for (JsonElement user : JsonParser.parseString(read("users.json")).getAsJsonArray()) {
            mUsers.put(user.getAsJsonObject().get("email").getAsString().toLowerCase(), user.getAsJsonObject());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        // A first argument that is not a number throws NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        // The system property "stub.data" overrides the relative default data directory.
        StubServer server = new StubServer(Paths.get(System.getProperty("stub.data", "stubs/server/data")), port);
        server.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges to finish.
        mServer.stop(0);
    }

    /** Every request received, as "METHOD path?query". */
    public List<String> requests() {
        // Returns the live list rather than a copy, so it keeps growing as requests arrive.
        return mRequests;
    }

    public JsonObject user(String email) {
        // Lookups are case-insensitive because keys are stored lower-cased; a null email throws.
        return mUsers.get(email.toLowerCase());
    }

    public List<JsonObject> feedback() {
        return mFeedback;
    }

    public Map<String, JsonObject> tokens() {
        return mTokens;
    }

    /**
     * Routes by path, with the first matching branch winning, and always closes the exchange in
     * finally.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // Logged before routing, so refused and unknown requests are recorded too, with the
            // query still percent-encoded.
            mRequests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : ""));
            Map<String, String> params = parseQuery(query);
            if (path.equals("/config/config.plist")) {
                send(exchange, 200, "application/xml", withBase(read("config.plist")));
            } else if (path.startsWith("/translations/") || path.startsWith("/files/") || path.startsWith("/web/")) {
                // Dropping the leading slash makes the path relative to the data directory, e.g.
                // "/files/london.pdf" resolves to data/files/london.pdf.
                sendFile(exchange, path.substring(1));
            } else if (path.startsWith("/dms/")) {
                // When the header does not match, authorized has already sent the 401 reply, so
                // this branch sends nothing more.
                if (authorized(exchange, "ApiKey " + CREDENTIAL + ":" + SECRET)) {
                    dms(exchange, path.substring("/dms/".length()), params);
                }
            } else if (path.startsWith(SCM_PREFIX)) {
                if (authorized(exchange, "ApiKey " + CREDENTIAL + ":" + SECRET)) {
                    // The request body is read only for SCM and push requests.
                    scm(exchange, path.substring(SCM_PREFIX.length()), body(exchange));
                }
            } else if (path.startsWith("/push/tokens")) {
                if (authorized(exchange, "ApiKey " + PUSH_API_KEY)) {
                    push(exchange, path.substring("/push/tokens".length()), params, body(exchange));
                }
            } else {
                sendError(exchange, 404, 404, "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes a 500 reply with code 9999 and the exception text as message.
            // Causes include malformed JSON in a query or body, a non-numeric page_size, or an
            // unknown query operator.
            sendError(exchange, 500, 9999, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * Compares only the first Authorization value, as an exact, case-sensitive string.
     */
    private boolean authorized(HttpExchange exchange, String expected) throws IOException {
        if (expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return true;
        }
        sendError(exchange, 401, 401, "Unauthorized");
        return false;
    }

    // region DMS ------------------------------------------------------------------------------

    private void dms(HttpExchange exchange, String collection, Map<String, String> params) throws IOException {
        // Collection names may use only lower-case letters and underscores, so the name can only
        // select a file directly inside data/dms.
        if (!collection.matches("[a-z_]+") || !Files.exists(mData.resolve("dms/" + collection + ".json"))) {
            sendError(exchange, 404, 404, "No collection " + collection);
            return;
        }
        // Defaults to EN and is upper-cased, e.g. "de" becomes "DE", matching the language keys
        // that localize recognizes.
        String lang = params.getOrDefault("lang", "EN").toUpperCase();
        // The query must be a JSON object; any other JSON throws and ends in a 500 reply.
        JsonObject query = params.containsKey("query") ? JsonParser.parseString(params.get("query")).getAsJsonObject() : new JsonObject();
        List<JsonObject> items = new ArrayList<>();
        // ${BASE} is replaced before parsing, so link strings are already full URLs. Items are
        // localized before matching, so conditions on translated fields compare against the chosen
        // language's text.
        for (JsonElement element : JsonParser.parseString(withBase(read("dms/" + collection + ".json"))).getAsJsonArray()) {
            JsonObject item = localize(element.getAsJsonObject(), lang);
            if (matches(item, query)) {
                items.add(item);
            }
        }
        // Sorting happens after filtering and before paging.
        if (params.containsKey("sort")) {
            items.sort(comparator(JsonParser.parseString(params.get("sort")).getAsJsonObject()));
        }
        // total counts every matching item, not just the returned page.
        int total = items.size();
        int size = Integer.parseInt(params.getOrDefault("page_size", "10"));
        int page = Integer.parseInt(params.getOrDefault("page_number", "0"));
        // Pages are zero-based. With 23 items and page_size 10, page 2 gives subList(20, 23), i.e.
        // 3 items, and page 5 gives subList(23, 23), which is empty. A negative page makes subList
        // throw, which ends in a 500 reply.
        List<JsonObject> pageItems = items.subList(Math.min(total, page * size), Math.min(total, (page + 1) * size));
        JsonArray data = new JsonArray();
        for (JsonObject item : pageItems) {
            // Projection is applied per item after paging, so it does not change total or the sort
            // order.
            data.add(params.containsKey("fields") ? select(item, JsonParser.parseString(params.get("fields")).getAsJsonObject()) : item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("data", data);
        send(exchange, 200, "application/json", mGson.toJson(reply));
    }

    /** A value that is an object of language codes becomes the asked language's text (EN else). */
    private static JsonObject localize(JsonObject item, String lang) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonObject() && !value.getAsJsonObject().keySet().isEmpty()
                    && value.getAsJsonObject().keySet().stream().allMatch(k -> k.matches("[A-Z]{2}"))) {
                JsonObject texts = value.getAsJsonObject();
                value = texts.has(lang) ? texts.get(lang) : texts.get("EN");
            }
            result.add(entry.getKey(), value);
        }
        return result;
    }

    /**
     * Every condition key must hold. $and needs every part to match, and $or needs at least one.
     * An empty query matches every item, while an empty $or array matches none.
     */
    static boolean matches(JsonObject item, JsonObject query) {
        for (Map.Entry<String, JsonElement> condition : query.entrySet()) {
            String key = condition.getKey();
            JsonElement expected = condition.getValue();
            switch (key) {
                case "$and":
                    for (JsonElement part : expected.getAsJsonArray()) {
                        if (!matches(item, part.getAsJsonObject())) return false;
                    }
                    break;
                case "$or":
                    boolean any = false;
                    for (JsonElement part : expected.getAsJsonArray()) {
                        any |= matches(item, part.getAsJsonObject());
                    }
                    if (!any) return false;
                    break;
                default:
                    if (!fieldMatches(value(item, key), expected)) return false;
            }
        }
        return true;
    }

    /** "category.$id" reads the reference "category", which the data keeps as a plain id string. */
    private static JsonElement value(JsonObject item, String path) {
        JsonElement current = item;
        for (String part : path.split("\\.")) {
            if (part.equals("$id") && current.isJsonPrimitive()) {
                continue;
            }
            current = current.isJsonObject() && current.getAsJsonObject().has(part) ? current.getAsJsonObject().get(part) : JsonNull.INSTANCE;
        }
        return current;
    }

    private static boolean fieldMatches(JsonElement actual, JsonElement expected) {
        // A plain value, or an object with no "$" keys, must equal the field exactly as JSON, e.g.
        // {"type":"pdf"} needs the string "pdf".
        if (!expected.isJsonObject() || expected.getAsJsonObject().keySet().stream().noneMatch(k -> k.startsWith("$"))) {
            return actual.equals(expected);
        }
        // Several operators in one object must all hold, e.g. {"$gte":2,"$lt":5} is a range.
        for (Map.Entry<String, JsonElement> operator : expected.getAsJsonObject().entrySet()) {
            JsonElement operand = operator.getValue();
            boolean ok;
            switch (operator.getKey()) {
                case "$eq": ok = actual.equals(operand); break;
                case "$ne": ok = !actual.equals(operand); break;
                case "$in": ok = operand.getAsJsonArray().contains(actual); break;
                case "$nin": ok = !operand.getAsJsonArray().contains(actual); break;
                // find() matches anywhere in the text unless the pattern is anchored. Nulls,
                // arrays and objects never match.
                case "$regex": ok = actual.isJsonPrimitive() && Pattern.compile(operand.getAsString()).matcher(actual.getAsString()).find(); break;
                case "$gt": ok = compare(actual, operand) > 0; break;
                case "$gte": ok = compare(actual, operand) >= 0; break;
                case "$lt": ok = compare(actual, operand) < 0; break;
                case "$lte": ok = compare(actual, operand) <= 0; break;
                // The exception reaches handle, which answers 500.
                default: throw new IllegalArgumentException("Unknown operator " + operator.getKey());
            }
            if (!ok) return false;
        }
        return true;
    }

    /**
     * Null sorts before any value, and two numbers compare numerically. Anything else compares as
     * text, so 10 against "9" compares "10" with "9" and comes out smaller. Arrays and objects
     * throw.
     */
    private static int compare(JsonElement a, JsonElement b) {
        if (a.isJsonNull() || b.isJsonNull()) {
            return a.isJsonNull() ? (b.isJsonNull() ? 0 : -1) : 1;
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        }
        return pa.getAsString().compareTo(pb.getAsString());
    }

    /**
     * Keys apply in the sort object's order: the first is primary and later ones only break ties.
     * A negative value sorts that key descending, e.g. {"order":-1,"title":1}. An empty sort
     * object treats all items as equal, and since List.sort is stable, file order is kept.
     */
    private static Comparator<JsonObject> comparator(JsonObject sort) {
        Comparator<JsonObject> comparator = (a, b) -> 0;
        for (Map.Entry<String, JsonElement> field : sort.entrySet()) {
            Comparator<JsonObject> next = (a, b) -> compare(value(a, field.getKey()), value(b, field.getKey()));
            comparator = comparator.thenComparing(field.getValue().getAsInt() < 0 ? next.reversed() : next);
        }
        return comparator;
    }

    /** Fields {"name":1} keeps only the id and those; {"name":0} drops those. */
    private static JsonObject select(JsonObject item, JsonObject fields) {
        boolean include = fields.entrySet().stream().anyMatch(e -> e.getValue().getAsInt() == 1);
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            boolean listed = fields.has(entry.getKey());
            if (include ? listed || entry.getKey().equals("_id") : !listed) {
                result.add(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    // endregion

    // region SCM ------------------------------------------------------------------------------

    private void scm(HttpExchange exchange, String action, JsonObject body) throws IOException {
        switch (action) {
            case "login": {
                // A missing email becomes the empty string, so string() never yields null and the
                // lookup needs no null check.
                JsonObject user = mUsers.get(string(body, "email").toLowerCase());
                if (user == null || !string(user, "password").equals(string(body, "password"))) {
                    sendError(exchange, 401, 1001, "Wrong username or password");
                    return;
                }
                // The reply is a copy, so removing the password leaves the stored user unchanged.
                JsonObject reply = user.deepCopy();
                reply.remove("password");
                send(exchange, 200, "application/json", mGson.toJson(reply));
                break;
            }
            case "register": {
                String email = string(body, "email").toLowerCase();
                // The duplicate check comes first, so an already registered ".invalid" address
                // gets 1101 rather than 1102.
                if (mUsers.containsKey(email)) {
                    sendError(exchange, 400, 1101, "Email already exists in kapers database");
                } else if (email.endsWith(".invalid")) {
                    sendError(exchange, 400, 1102, "Registration email failed");
                } else {
                    // The password stands in for the email a new member gets.
                    String password = UUID.randomUUID().toString().substring(0, 8);
                    JsonObject user = new JsonObject();
                    user.addProperty("email", email);
                    user.addProperty("password", password);
                    // The username is set to the email, so change_password, which looks users up
                    // by username, finds new users by their email.
                    user.addProperty("username", email);
                    user.addProperty("first_name", string(body, "first_name"));
                    user.addProperty("last_name", string(body, "last_name"));
                    mUsers.put(email, user);
                    System.out.println("Registered " + email + " with password " + password);
                    // The reply echoes whatever the client sent, plus a random _id.
                    JsonObject reply = body.deepCopy();
                    reply.addProperty("_id", UUID.randomUUID().toString());
                    send(exchange, 200, "application/json", mGson.toJson(reply));
                }
                break;
            }
            case "change_password": {
                JsonObject user = null;
                // A linear scan where the last match wins. Unlike login, this comparison is
                // case-sensitive.
                for (JsonObject candidate : mUsers.values()) {
                    if (string(candidate, "username").equals(string(body, "username"))) user = candidate;
                }
                if (user == null) {
                    sendError(exchange, 400, 1301, "User with username does not exist");
                } else if (!string(user, "password").equals(string(body, "password"))) {
                    sendError(exchange, 400, 1303, "Wrong old password");
                } else if (string(body, "new_password").isEmpty()) {
                    sendError(exchange, 500, 1304, "Server error. Password has not been changed.");
                } else {
                    user.addProperty("password", string(body, "new_password"));
                    send(exchange, 200, "application/json", "{}");
                }
                break;
            }
            case "feedback":
                mFeedback.add(body);
                System.out.println("Feedback: " + body);
                // Gson writes the string as a JSON literal, so the body is "OK" with its quotes.
                send(exchange, 200, "application/json", mGson.toJson("OK"));
                break;
            default:
                sendError(exchange, 404, 404, "Unknown action " + action);
        }
    }

    // endregion

    // region Push app server ------------------------------------------------------------------

    private void push(HttpExchange exchange, String action, Map<String, String> params, JsonObject body) throws IOException {
        String method = exchange.getRequestMethod();
        // GET on /push/tokens itself lists every registration in registration order.
        if (action.isEmpty() && method.equals("GET")) {
            send(exchange, 200, "application/json", mGson.toJson(mTokens.values()));
            return;
        }
        // Registering again with a known token keeps its badge and category_badges. Every other
        // field, categories included, comes from the new body. A new token starts at badge 0 with
        // no category badges.
        if (action.isEmpty() && method.equals("POST")) {
            JsonObject registration = body.deepCopy();
            JsonObject old = mTokens.get(string(body, "token"));
            registration.addProperty("badge", old != null ? old.get("badge").getAsInt() : 0);
            registration.add("category_badges", old != null ? old.get("category_badges") : new JsonObject());
            // Every stored registration has badge, category_badges and categories, which the
            // actions below read without checks.
            if (!registration.has("categories")) registration.add("categories", new JsonArray());
            mTokens.put(string(body, "token"), registration);
            send(exchange, 200, "application/json", mGson.toJson(registration));
            return;
        }
        // All other actions find the registration by the token query parameter; a missing
        // parameter is looked up as the empty string.
        JsonObject registration = mTokens.get(params.getOrDefault("token", ""));
        if (registration == null) {
            sendError(exchange, 404, 404, "Unknown token");
            return;
        }
        JsonArray categories = registration.getAsJsonArray("categories");
        JsonObject badges = registration.getAsJsonObject("category_badges");
        JsonPrimitive category = new JsonPrimitive(params.getOrDefault("category", ""));
        // The key joins method and action, e.g. DELETE on /push/tokens?token=x gives "DELETE "
        // with a trailing space, and POST on /push/tokens/addCategory gives "POST /addCategory".
        switch (method + " " + action) {
            case "DELETE ":
                // After removal the switch falls through to the final send, which answers with the
                // removed registration.
                mTokens.remove(params.get("token"));
                break;
            case "POST /changeTokenLang":
                registration.addProperty("lang", params.get("lang"));
                break;
            case "POST /addCategory":
                // Equality is by JSON value, so adding a category twice keeps one entry.
                if (!categories.contains(category)) categories.add(category);
                break;
            case "POST /deleteCategory":
                // Removes the first equal entry, and does nothing when the category is absent.
                categories.remove(category);
                break;
            case "POST /resetBadge":
                // A missing or non-numeric badge parameter throws, which ends in a 500 reply.
                registration.addProperty("badge", Integer.parseInt(params.get("badge")));
                break;
            case "POST /resetCategoryBadge":
                badges.addProperty(category.getAsString(), Integer.parseInt(params.get("badge")));
                break;
            // Answers {"badge": n, "categories": {name: n, ...}} rather than the whole
            // registration.
            case "GET /getCategoryBadges": {
                JsonObject reply = new JsonObject();
                reply.add("badge", registration.get("badge"));
                reply.add("categories", badges);
                send(exchange, 200, "application/json", mGson.toJson(reply));
                return;
            }
            default:
                sendError(exchange, 404, 404, "Unknown action " + method + " " + action);
                return;
        }
        // Each changing action answers with the whole registration as it now stands.
        send(exchange, 200, "application/json", mGson.toJson(registration));
    }

    // endregion

    // region Plumbing -------------------------------------------------------------------------

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(mData.resolve(file)), StandardCharsets.UTF_8);
    }

    private String withBase(String text) {
        // A literal replacement of every occurrence; no regular expression is involved.
        return text.replace("${BASE}", mBase);
    }

    private static String string(JsonObject object, String key) {
        // Missing keys and JSON null both give the empty string; a value that is an object throws.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * A blank body, or JSON that is not an object (e.g. an array), gives an empty object.
     * Malformed JSON throws and ends in a 500 reply.
     */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            String text = out.toString(StandardCharsets.UTF_8);
            JsonElement json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /**
     * Splits the raw query on "&" before decoding, so an encoded "%26" inside a value survives. A
     * name without "=" gets the empty string, a repeated name keeps its last value, and "+"
     * decodes to a space. For example, "lang=de&query=%7B%7D" gives lang "de" and query "{}".
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                params.put(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        // normalize() resolves "..", so a name such as "files/../../x" lands outside the data
        // directory and the startsWith check refuses it. Directories and missing files also get
        // 404.
        Path file = mData.resolve(name).normalize();
        if (!file.startsWith(mData) || !Files.isRegularFile(file)) {
            sendError(exchange, 404, 404, "Not found");
            return;
        }
        // The content type follows the file extension; .plist and any other unlisted extension are
        // sent as application/xml.
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/xml";
        byte[] bytes = Files.readAllBytes(file);
        // Only HTML and plist files get ${BASE} replaced; PDFs and images go out byte for byte.
        if (name.endsWith(".html") || name.endsWith(".plist")) {
            bytes = withBase(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, bytes);
    }

    /**
     * The HTTP status and the JSON code are separate values, e.g. a failed login answers status
     * 401 with code 1001.
     */
    private void sendError(HttpExchange exchange, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        send(exchange, status, "application/json", mGson.toJson(error));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, a length of -1 means no body, while 0 would mean a chunked body of
        // unknown length, so an empty reply sends -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // endregion
}
