/*
 * Stand-in for the Sensors analytics SDK's click auto-tracking (not served by any registry): a
 * click becomes an "$AppClick" event of the analytics stand-in.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTracker;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        try {
            SensorsTracker.getInstance().track("$AppClick",
                    new JSONObject().put("$element_type", view.getClass().getSimpleName()));
        } catch (JSONException ignored) {
        }
    }
}
