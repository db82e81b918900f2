// Stand-in for the app's backend (its own HTTP server, which can't be had): the server itself.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's own HTTP server, on loopback, with in-memory state.
 * It serves every endpoint the app calls (see Routes) with the reply envelope the app parses,
 * plus a storage part under "files/" that takes signed uploads (PUT) and serves them (GET).
 * <p>
 * Start: {@code new BackendServer(port).start()}; port 0 picks a free one ({@link #port()}).
 * The app finds it through its base URL setting, the system property {@code app.api.baseUrl}
 * (default {@code http://127.0.0.1:8765/}); {@link #baseUrl()} gives the value to set. Manual
 * run: {@code main [port]}. The e-mail code is "sent" by writing {@code [mail] code for <email>: <code>}
 * to the log (standard output and {@link #log()}).
 * <p>
 * Tests (same JVM) may also call: {@link #markPaid} (the only way a purchase becomes paid),
 * {@link #expireTokens} (next request gets code 1038), {@link #reviewVerification}, and the IM
 * calls the NIM stand-in can use ({@link #createTeam}, {@link #teamMembers}, {@link #leaveTeam},
 * {@link #accountIdOfImId}, {@link #checkImToken}).
 */
public class BackendServer {
    /** Default port, the one of the app's default base URL. */
    public static final int DEFAULT_PORT = 8765;

    static final int TOKEN_INVALID = 1001;
    static final int BAD_PARAM = 1004;
    static final int NOT_FOUND = 1005;
    static final int NOT_ALLOWED = 1006;
    static final int WRONG_CODE = 1007;
    static final int ACCOUNT_TAKEN = 1009;
    static final int NONE_LEFT = 1011;
    static final int LIMIT_REACHED = 1036;
    static final int OTHER_DEVICE = 1023;
    static final int UNDERAGE = 1030;
    static final int TOKEN_EXPIRED = 1038;

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;
    final Store store = new Store();
    final Views views;
    final ImBridge im;
    private final JsonObject config;
    private final Routes routes;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public BackendServer(int port) {
        this.requestedPort = port;
        this.config = loadConfig();
        this.views = new Views(store, this);
        this.im = new ImBridge(this);
        this.routes = new Routes(this);
    }

    /** Port from the system property backend.port, else the one of app.api.baseUrl, else 8765. */
    public BackendServer() {
        this(defaultPort());
    }

    static int defaultPort() {
        String p = System.getProperty("backend.port");
        if (p != null) {
            return Integer.parseInt(p);
        }
        String base = System.getProperty("app.api.baseUrl");
        if (base != null) {
            int port = URI.create(base).getPort();
            if (port > 0) {
                return port;
            }
        }
        return DEFAULT_PORT;
    }

    public synchronized BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("[backend] listening on " + baseUrl());
        routes.checkAgainstApp();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            log("[backend] stopped");
        }
    }

    public int port() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    /** The base URL the app must use (value for the system property app.api.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The lines logged so far (requests, e-mail codes). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The newest e-mail code the log shows for this address, or null. */
    public String mailCode(String email) {
        String prefix = "[mail] code for " + email + ": ";
        List<String> lines = log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                return lines.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    // Calls for tests and for the other stand-ins in this JVM.

    /**
     * Marks a purchase paid, by its purchase token or by the order id the app got before buying.
     * A purchase the app already reported is granted at once; one not reported yet is granted
     * when the app reports it. Returns true when something was granted now.
     */
    public boolean markPaid(String purchaseTokenOrOrderId) {
        synchronized (store) {
            return routes.shop.markPaid(purchaseTokenOrOrderId);
        }
    }

    /** Lets every token of the account expire: its next request gets code 1038. */
    public void expireTokens(String accountId) {
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) {
                if (s.accountId.equals(accountId)) {
                    s.expiresAt = System.currentTimeMillis() - 1;
                }
            }
        }
    }

    /** Decides a submitted selfie verification: verifyStatus becomes 4 (approved) or 8 (rejected). */
    public void reviewVerification(String accountId, boolean approved) {
        synchronized (store) {
            Store.Account a = store.account(accountId);
            if (a != null) {
                a.verifyStatus = approved ? 4 : 8;
            }
        }
    }

    /** The id of the account that signed in with this e-mail, or null. */
    public String accountIdOfEmail(String email) {
        synchronized (store) {
            Store.Account a = store.accountByEmail(email);
            return a == null ? null : a.id;
        }
    }

    public String accountIdOfImId(String imId) {
        synchronized (store) {
            Store.Account a = store.accountByImId(imId);
            return a == null ? null : a.id;
        }
    }

    public String imIdOf(String accountId) {
        synchronized (store) {
            Store.Account a = store.account(accountId);
            return a == null ? null : a.imId;
        }
    }

    /** True when imToken is the IM token the backend issued to imId. */
    public boolean checkImToken(String imId, String imToken) {
        synchronized (store) {
            Store.Account a = store.accountByImId(imId);
            return a != null && a.imToken.equals(imToken);
        }
    }

    /** Creates a group chat of owner and members (IM ids), here and on the IM side; gives its id. */
    public String createTeam(String ownerImId, String name, Collection<String> memberImIds) {
        synchronized (store) {
            return routes.groups.createTeam(ownerImId, name, memberImIds);
        }
    }

    /** IM ids in the group chat, or an empty list when there is no such chat. */
    public List<String> teamMembers(String teamId) {
        synchronized (store) {
            Store.Team t = store.teams.get(teamId);
            return t == null ? new ArrayList<>() : new ArrayList<>(t.members);
        }
    }

    /** Takes an IM id out of a group chat, here and on the IM side. */
    public void leaveTeam(String teamId, String imId) {
        synchronized (store) {
            routes.groups.leaveTeam(teamId, imId);
        }
    }

    Routes routes() {
        return routes;
    }

    // Configuration data (backend-config.json beside the package folder).

    JsonObject appConfig() {
        return config.getAsJsonObject("appConfig");
    }

    JsonArray appConfigList(String name) {
        return appConfig().getAsJsonArray(name);
    }

    JsonArray configList(String name) {
        return config.getAsJsonArray(name);
    }

    int limit(String name) {
        return config.getAsJsonObject("limits").get(name).getAsInt();
    }

    /** The catalogue entry of a product id: kind, quantity or days; empty when unknown. */
    JsonObject product(String productId) {
        JsonObject p = productId == null ? null : config.getAsJsonObject("products").getAsJsonObject(productId);
        return p == null ? new JsonObject() : p;
    }

    String shareLink(String accountId) {
        return baseUrl() + "share/" + accountId;
    }

    private static JsonObject loadConfig() {
        String name = "backend-config.json";
        try {
            String prop = System.getProperty("backend.config");
            if (prop != null) {
                return parse(Files.readAllBytes(Paths.get(prop)));
            }
            try (InputStream in = BackendServer.class.getResourceAsStream("/" + name)) {
                if (in != null) {
                    return parse(in.readAllBytes());
                }
            }
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/backend/" + name);
                if (Files.exists(p)) {
                    return parse(Files.readAllBytes(p));
                }
            }
            Path classes = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path dir = classes; dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/backend/" + name);
                if (Files.exists(p)) {
                    return parse(Files.readAllBytes(p));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        throw new IllegalStateException(name + " not found (set -Dbackend.config=<path>)");
    }

    private static JsonObject parse(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // Requests.

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Map<String, String> query = decodeForm(ex.getRequestURI().getRawQuery());
            if (path.startsWith("files/")) {
                synchronized (store) {
                    reply = routes.media.storage(method, path.substring("files/".length()), query, headers, body);
                }
            } else {
                reply = dispatch(method, path, headers, params(headers, query, body), body);
            }
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            reply = Reply.raw(500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        log("[backend] " + method + " " + path + " -> " + reply.code());
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.httpStatus, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(String method, String path, Map<String, String> headers, JsonObject params, byte[] body) {
        Routes.Route route = routes.find(path);
        if (route == null) {
            return Reply.raw(404, "application/json; charset=utf-8",
                    ("{\"code\":404,\"message\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        Req req = new Req(method, path, headers, params, body);
        req.suffix = path.length() > route.path.length() ? path.substring(route.path.length()).replaceFirst("^/+", "") : "";
        synchronized (store) {
            try {
                String token = req.header("token");
                if (token == null && req.header("authorization") != null) {
                    token = req.header("authorization").replaceFirst("(?i)^bearer\\s+", "");
                }
                Store.Session s = token == null ? null : store.sessions.get(token);
                if (s != null && s.revokedCode == 0 && s.expiresAt > System.currentTimeMillis()) {
                    req.me = store.account(s.accountId);
                }
                if (route.auth && req.me == null) {
                    if (s == null) {
                        return Reply.error(TOKEN_INVALID, "please sign in");
                    }
                    return s.revokedCode == OTHER_DEVICE ? Reply.error(OTHER_DEVICE, "signed in on another device")
                            : s.revokedCode != 0 ? Reply.error(s.revokedCode, "signed out")
                            : Reply.error(TOKEN_EXPIRED, "token expired");
                }
                if (req.me != null) {
                    req.me.lastActive = System.currentTimeMillis();
                }
                return route.handler.handle(req);
            } catch (Reply.Fail f) {
                return Reply.error(f.code, f.getMessage());
            }
        }
    }

    /** Body fields (JSON or form) merged with the query; {"reqData": {...}} is unwrapped. */
    private static JsonObject params(Map<String, String> headers, Map<String, String> query, byte[] body) {
        JsonObject params = new JsonObject();
        query.forEach(params::addProperty);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = headers.getOrDefault("content-type", "");
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            JsonElement inner = json.get("reqData");
            if (inner != null && inner.isJsonObject()) {
                json = inner.getAsJsonObject();
            }
            json.entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(text).forEach(params::addProperty);
        }
        return params;
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Manual run: {@code java backend.BackendServer [port]}; stops on Ctrl-C. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort()).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
