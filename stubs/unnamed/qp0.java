/*
 * Stand-in for the ad SDK's obfuscated CPL url builder (qp0): x() joins the backend base, a page
 * path, the reward id and the common query d() of the device.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class qp0 {

    private qp0() {
    }

    public static String x(String path, int id, String common) {
        return ApiClient.getBaseUrl() + path + "?id=" + id + "&" + common;
    }

    public static String d(Context context) {
        return "deviceId=" + Uri.encode(ApiClient.getDeviceId()) + "&pkg=" + context.getPackageName();
    }
}
