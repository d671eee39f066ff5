/*
 * Wraps the app's default SharedPreferences. Each put writes one key and uses apply, so the write
 * finishes in the background without blocking, and each get returns the stored value or the given
 * default when the key is absent.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {

    /**
     * Shared instance slot; the constructor does not assign it.
     */
    public static AppPreferences instance;

    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public final float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }
}
