package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The start-up SDK calls to the backend (init, usability check, device activation), the channel
 * the init answers and the app's debug switch.
 */
public final class SwitchConfig {
    private static boolean debugMode = false;
    private static String channelId = "";

    private SwitchConfig() {
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isEnabled() {
        return debugMode;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void initSdk(Context context, InitCallback callback) {
        ApiClient.postAsync("/api/sdk/init", new JSONObject(), (success, data, error) -> {
            if (success && data != null) {
                channelId = data.optString("channel", channelId);
                callback.onSuccess();
            } else {
                Logger.e("Wan", "sdk init failed: " + error);
                callback.onError(-1);
            }
        });
    }

    /** A failed check counts as unusable. */
    public static void checkUsable(Context context, AppCheckListener listener) {
        ApiClient.postAsync("/api/app/check", new JSONObject(), (success, data, error) -> {
            if (success && data != null && data.optBoolean("usable")) {
                listener.onChecked(data.optBoolean("activated"));
            } else {
                listener.onUnusable();
            }
        });
    }

    /** Answers every outcome; a failed request gives result code -1. */
    public static void activateDevice(int type, AttributionCallback callback) {
        JSONObject body = new JSONObject(Collections.singletonMap("type", type));
        ApiClient.postAsync("/api/device/activate", body,
                (success, data, error) -> callback.onAttribution(AttributionResult.of(data)));
    }
}
