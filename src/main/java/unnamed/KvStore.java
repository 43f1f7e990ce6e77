/*
 * Wraps one SharedPreferences file, opened in private mode on the app's Application, so callers
 * need no Context. Each encode opens its own editor and calls apply, which updates the in-memory
 * values at once and writes the file in the background. Each decode answers the stored value, or
 * the given default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * A named key-value store kept in the SharedPreferences file of that name.
 */
public final class KvStore {
    private final SharedPreferences prefs;

    private KvStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A new wrapper on each call still shares state, because getSharedPreferences answers the same
     * cached preferences object for the same name, so two stores of one id see each other's
     * writes.
     */
    public static KvStore of(String id) {
        return new KvStore(Utils.getApp().getSharedPreferences(id, Context.MODE_PRIVATE));
    }

    public void encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A key must be read with the type it was written with; reading a key stored as a long here
     * makes SharedPreferences throw ClassCastException.
     */
    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Answers null when the key is absent.
     */
    public String decodeString(String key) {
        return prefs.getString(key, null);
    }
}
