package io.students.langrui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values. getSP answers "" for a missing key.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("langrui", Context.MODE_PRIVATE);
    }

    /** The context may be null once the store is open. */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void putSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putSP(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getSP(String key) {
        Object value = sp.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getIntSP(String key) {
        Object value = sp.getAll().get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
