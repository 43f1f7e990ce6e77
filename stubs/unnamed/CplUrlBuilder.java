/*
 * Stand-in for the ad SDK's CPL url builder (obfuscated in the SDK build): build() joins the
 * backend base, a page path, the reward id and the common query of the device.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class CplUrlBuilder {

    private CplUrlBuilder() {
    }

    public static String build(String path, int id, String common) {
        return ApiClient.getBaseUrl() + path + "?id=" + id + "&" + common;
    }

    public static String commonQuery(Context context) {
        return "deviceId=" + Uri.encode(ApiClient.getDeviceId()) + "&pkg=" + context.getPackageName();
    }
}
