/*
 * Gives one process-wide handle to the app's private "langrui" preference file, storing strings
 * and ints and reading them back. getInstance must have received a non-null context at least once
 * before any read or write, because the file is opened from that stored context on every call.
 */
package io.students.langrui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values. getSP answers "" for a missing key.
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    private Context context;

    /** The context may be null once the store has been opened with one. */
    public static SharedPreferencesUtil getInstance(Context context) {
        if (context != null) {
            // The application context is stored instead of the context passed in.
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences("langrui", Context.MODE_PRIVATE);
    }

    public void putSP(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putSP(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getSP(String key) {
        // Reading through getAll means a value stored as an int comes back as its decimal text,
        // e.g. 5 becomes "5".
        Object value = sp().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getIntSP(String key) {
        Object value = sp().getAll().get(key);
        // A missing key or a value stored as a string gives 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
