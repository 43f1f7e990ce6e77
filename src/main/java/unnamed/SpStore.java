package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The float values one game keeps under one config (the game's ad arpu), in SharedPreferences. */
public final class SpStore {
    private final SharedPreferences prefs;

    private SpStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpStore getStore(String config, String appId) {
        return new SpStore(Utils.getApp().getSharedPreferences("game_" + config + "_" + appId, Context.MODE_PRIVATE));
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }
}
