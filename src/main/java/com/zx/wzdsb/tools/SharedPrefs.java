/*
 * Stores values in the private "wzdsb" preferences file as one of two types: Booleans stay
 * booleans and everything else is kept as its String.valueOf text. get picks the type from the
 * default, so a value must be read with the same kind of default it was stored with.
 */
package com.zx.wzdsb.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static final String NAME = "wzdsb";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /** The stored value, of the default's type. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean)
            return prefs(context).getBoolean(key, (Boolean) defaultValue);
        // The default must be a Boolean, a String or null; any other type fails the String cast.
        return prefs(context).getString(key, (String) defaultValue);
    }
}
