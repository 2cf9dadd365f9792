/*
 * Reads and writes string, int and boolean values in one private preferences file through static
 * helpers. A null context turns a setter into a silent no-op and makes a getter return the
 * caller's default. Each call looks the preferences up again and holds no state of its own.
 */
package com.melmetro.util_classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class handles shared preferences of the app
 */

public class SharedPreferenceHelper {

    /**
     * All six methods share this file, so a key written by one setter is read back by the getter
     * of the same type.
     */
    private static final String PREF_FILE = "PREF";

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // A null context skips the write without any error.
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences(
                PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so it reports no failure.
        editor.apply();
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences(
                PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences(
                PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns defValue when the context is null or the key is absent. A key stored with another
     * type makes getString throw ClassCastException.
     */
    public static String getSharedPreferenceString(Context context, String key,
                                                   String defValue) {
        if (context == null)
            return defValue;
        SharedPreferences preferences = context.getSharedPreferences(
                PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * Same lookup as the string getter, but for int values.
     */
    public static int getSharedPreferenceInt(Context context, String key,
                                             int defValue) {
        if (context == null)
            return defValue;
        SharedPreferences preferences = context.getSharedPreferences(
                PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    /**
     * Same lookup as the string getter, but for boolean values.
     */
    public static boolean getSharedPreferenceBoolean(Context context, String key,
                                                     boolean defValue) {
        if (context == null)
            return defValue;
        SharedPreferences preferences = context.getSharedPreferences(
                PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }
}
