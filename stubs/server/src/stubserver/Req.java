// Stand-in for the app's backend service, written for this project: one request as the route
// classes see it. Parameters are merged from the query string, an url-encoded form body and
// multipart form fields (later ones win); multipart file parts become uploads, and their
// parameter is the name the upload is stored under.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {

    /** A file part of a multipart body; kept by the server (see StubServer.uploads()). */
    public static final class Upload {
        public final String field, filename, contentType;
        public final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method, path;
    private final StubServer server;
    private final HttpExchange ex;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<String>> repeated = new LinkedHashMap<>();

    Req(StubServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = String.valueOf(header("Content-Type")).toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("multipart/")) parseMultipart(body, boundary(header("Content-Type")));
        else if (type.contains("x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8));
    }

    // ---- parameters ----

    public Map<String, String> params() { return params; }

    /** Every value of a parameter given several times in the query or form (s_id=1&s_id=2). */
    public List<String> params(String name) { return repeated.getOrDefault(name, new ArrayList<>()); }

    /** The parameter, or null. */
    public String param(String name) { return params.get(name); }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try { return Integer.parseInt(param(name, "").trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The parameter; answers {"err":1,"msg":"缺少参数 name"} when it is missing or empty. */
    public String need(String name) {
        String v = param(name, null);
        if (v == null) throw Reply.halt(Reply.fail("缺少参数 " + name));
        return v;
    }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    // ---- session ----

    /** The token from the Authorization header, or null. */
    public String token() {
        String t = header("Authorization");
        return t == null || t.isBlank() ? null : t.trim();
    }

    /** The user row (table "users") named by the token, or null. */
    public Map<String, Object> user() { return server.userByToken(token()); }

    /** The user row; answers {"error_code":-1,"msg":"未登录"} when there is no valid token. */
    public Map<String, Object> needUser() {
        Map<String, Object> u = user();
        if (u == null) throw Reply.halt(Reply.notLoggedIn());
        return u;
    }

    // ---- body parsing ----

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            repeated.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>()).add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) return part.substring(9).replace("\"", "");
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Splits the body at "--boundary"; text parts become parameters, file parts uploads. */
    private void parseMultipart(byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        String delim = "--" + boundary;
        int pos = raw.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (raw.startsWith("--", start)) break;                     // closing delimiter
            start = raw.indexOf("\r\n", start) + 2;
            int next = raw.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) break;
            int headEnd = raw.indexOf("\r\n\r\n", start);
            String head = new String(raw.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), filename = attr(head, "filename"), type = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            if (filename == null) params.put(name, new String(content, StandardCharsets.UTF_8));
            else params.put(name, server.saveUpload(new Upload(name, filename, type, content)));
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
