/*
 * Stand-in for the analytics SDK's tracker (the service is not rebuilt): every event is written to
 * the log under the tag "Analytics" as "name properties".
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public final class SensorsTracker {
    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("Analytics", eventName + " " + properties);
    }
}
