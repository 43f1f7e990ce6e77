package unnamed;

import com.blankj.utilcode.util.GsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the backend for the user info of an attributed device.
 */
public final class AttributionClient {

    public interface UserInfoCallback {
        /** userInfo is null when the request failed; code is "0" on success, else "-1". */
        void onResult(boolean success, UserInfo userInfo, String code, String message);
    }

    private AttributionClient() {
    }

    public static void requestUserInfo(String attributionId, String creative, UserInfoCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("attributionId", attributionId);
        body.put("creative", creative);
        ApiClient.postAsync("/api/user/info", new JSONObject(body), (success, data, error) -> {
            UserInfo userInfo = success && data != null ? GsonUtils.fromJson(data.toString(), UserInfo.class) : null;
            callback.onResult(success, userInfo, success ? "0" : "-1", success ? "ok" : error);
        });
    }
}
