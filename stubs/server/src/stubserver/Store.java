// Stand-in for the app's backend service, written for this project: the in-memory data store.
// Tables are lists of JSON objects (Map rows), loaded from the classpath resources
// /stubserver/<name>.json, each holding {"tableName": [ {...}, ... ], ...}. Changes live only in
// memory: every StubServer starts from the seed files again.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    /** Loads the tables of /stubserver/name.json. A table defined by two files is an error. */
    public synchronized void load(String name) {
        String res = "/stubserver/" + name + ".json";
        try (InputStream in = Store.class.getResourceAsStream(res)) {
            if (in == null) throw new IllegalStateException("missing data file " + res);
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {   // Gson reads leniently: comments allowed
                Map<String, List<Map<String, Object>>> m = Reply.GSON.fromJson(r,
                        new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() {}.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : m.entrySet()) {
                    if (tables.containsKey(e.getKey()))
                        throw new IllegalStateException("table " + e.getKey() + " defined twice (" + res + ")");
                    tables.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + res, e);
        }
    }

    /** The live rows of a table (created empty if unknown). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose field has this value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) if (same(row.get(field), value)) return row;
        return null;
    }

    /** Rows whose field has this value (compared as text), in table order. */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        return filter(table, row -> same(row.get(field), value));
    }

    public synchronized List<Map<String, Object>> filter(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** Appends the row; if it has no idField value, gives it max(id)+1. Returns the row. */
    public synchronized Map<String, Object> insert(String table, String idField, Map<String, Object> row) {
        if (row.get(idField) == null) row.put(idField, nextId(table, idField));
        table(table).add(row);
        return row;
    }

    public synchronized long nextId(String table, String idField) {
        long max = 0;
        for (Map<String, Object> row : table(table)) max = Math.max(max, num(row.get(idField)));
        return max + 1;
    }

    /** Removes the rows whose field has this value; returns how many. */
    public synchronized int delete(String table, String field, Object value) {
        List<Map<String, Object>> rows = table(table);
        int before = rows.size();
        rows.removeIf(row -> same(row.get(field), value));
        return before - rows.size();
    }

    // ---- value helpers (rows hold Long, Double, String, Boolean, List, Map) ----

    /** Text form: 12 for both 12L and 12.0, "" for null. */
    public static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    /** Number form; 0 when empty or not a number. */
    public static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try { return Long.parseLong(str(v).trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static boolean same(Object a, Object b) { return a != null && b != null && str(a).equals(str(b)); }
}
