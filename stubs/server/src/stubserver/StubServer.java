// Stand-in for the app's backend service, written for this project (the real service can't be had).
// A small JDK HTTP server on 127.0.0.1 that answers the app's paths from in-memory data loaded from
// /stubserver/<area>.json. Core: routing, sessions (tokens), SMS codes, uploads. Paths live in one
// route class per app area (see install()).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Answers one path. Return a Map/List/bean (sent as JSON), a String (sent as is) or a file's bytes. */
    public interface Route { Object handle(Req r) throws Exception; }

    /** One app area: loads its data file and registers its paths. */
    public interface Area { void install(StubServer s); }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();   // phone -> last code sent
    private final Map<String, String> smsOpen = new HashMap<>();   // phone -> code not yet used
    private final List<Req.Upload> uploads = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        install(new LoginRoutes());
        install(new CourseRoutes());
        install(new MineRoutes());
        install(new BankRoutes());
        install(new LiveRoutes()); // keep last: adds rows to the course tables, serves shared paths no other area serves
        // one line per app area, e.g. install(new CourseRoutes());

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with fresh data from the seed files. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        log("listening on " + s.base());
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped " + base());
    }

    public Store store() { return store; }

    public void install(Area area) { area.install(this); }

    /**
     * Registers a path (any method, any host). A path that several areas serve (each for its own
     * ids) is asked in the order of registration: the first answer that is not null is sent.
     */
    public synchronized void on(String path, Route route) {
        Route first = routes.get(normalize(path));
        routes.put(normalize(path), first == null ? route : r -> {
            Object answer = first.handle(r);
            return answer != null ? answer : route.handle(r);
        });
    }

    // ---- sessions: the token is kept in the user's row (field "token") of table "users" ----

    /** Gives the user a new token (the old one stops working) and returns it. */
    public synchronized String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    /** The user row named by this token, or null. */
    public synchronized Map<String, Object> userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        return store.find("users", "token", token);
    }

    // ---- SMS codes (the SMS gateway is outside: codes go to the log) ----

    /** Makes a random 4-6 digit code for this phone, logs it and keeps it. */
    public synchronized String sendSms(String phone) {
        int len = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(random.nextInt(10));
        smsSent.put(phone, code.toString());
        smsOpen.put(phone, code.toString());
        log("SMS to " + phone + ": code " + code);
        return code.toString();
    }

    /** The last code sent to this phone (also after it was used), or null. For tests. */
    public synchronized String lastSmsCode(String phone) { return smsSent.get(phone); }

    /** True if code is the open code of this phone; a matching code is used up. */
    public synchronized boolean useSms(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsOpen.get(phone))) return false;
        smsOpen.remove(phone);
        return true;
    }

    // ---- uploads: every multipart file part is listed here ----

    public synchronized List<Req.Upload> uploads() { return new ArrayList<>(uploads); }

    /** Keeps the upload and answers the name it is stored under: its number and file name. */
    synchronized String saveUpload(Req.Upload up) {
        uploads.add(up);
        return uploads.size() + "-" + up.filename.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        String path = normalize(ex.getRequestURI().getPath());
        try {
            Req req = new Req(this, ex, path);
            log(req.method + " " + path + " " + req.params() + (req.token() != null ? " token=" + req.token() : ""));
            Route route;
            synchronized (this) { route = routes.get(path); }
            if (route == null) {
                log("404 no such path: " + path);
                status = 404;
                body = Reply.map("err", 404, "msg", "no such path: " + path);
            } else {
                // routes change the tables in place: tests reading the store wait for the answer
                synchronized (this) { synchronized (store) { body = route.handle(req); } }
            }
        } catch (Reply.Halt h) {
            body = h.body;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            status = 500;
            body = Reply.map("err", 500, "msg", String.valueOf(e));
        }
        byte[] out = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : Reply.json(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? URLConnection.guessContentTypeFromName(path)
                : !(body instanceof String) ? "application/json; charset=utf-8"
                : ((String) body).startsWith("<html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static String normalize(String path) {
        String p = path == null ? "/" : path.replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    static void log(String s) { System.out.println("[stubserver] " + s); }

    /** Starts on the port in args[0] (default 8080) and blocks. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }
}
