/*
 * Reads and writes typed values in one private SharedPreferences file: putValue picks the editor
 * method from the value's runtime class, getValue picks the getter from the default's class, and
 * removeByPrefix clears groups of keys in one edit. Because the two sides choose independently, a
 * read must pass a default of the same type the value was stored with.
 */
package com.selvatro.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file; a value keeps the type of what was stored, a read takes the type of its
 * default.
 */
public class PrefsUtils {
    private static final String FILE = "fatecome";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // Reading a key stored as another type makes SharedPreferences throw ClassCastException,
        // so an Integer default on a stored Long fails.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Strings and any other default fall through to a string read; a null default reads with a
        // null fallback.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double, are kept as their toString text: 2.5 is stored as
            // "2.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Removes every key that starts with one of the prefixes.
     */
    public static void removeByPrefix(Context context, String... prefixes) {
        // All removals go into a single editor and land in one apply.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            for (String prefix : prefixes) {
                if (key.startsWith(prefix)) {
                    editor.remove(key);
                }
            }
        }
        editor.apply();
    }
}
