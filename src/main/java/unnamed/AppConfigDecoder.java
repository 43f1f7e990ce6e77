package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置解码工具类
 */
public class AppConfigDecoder {
    private static final String privateKey = "YOUR_PRIVATE_KEY";

    /**
     * 解密方法
     *
     * @param encryptedData 需要解密的数据
     */
    public static String decrypt(String encryptedData) {
        String result = ConvertR.decryptByPrivate(encryptedData, privateKey);
        return result;
    }

    /**
     * 从配置中解析应用信息，value为解密后的应用信息
     */
    public static Map<String, List<String>> parseConfig(String config) {
        // Never returns null. Empty input gives an empty map. On malformed JSON the map keeps the
        // packages read before the error.
        Map<String, List<String>> appList = new HashMap<String, List<String>>();
        if (TextUtils.isEmpty(config)) {
            return appList;
        }

        try {
            JSONObject configJObj = new JSONObject(config);
            Iterator<String> keys = configJObj.keys();
            String packageName;
            String value;
            String json;
            while (keys.hasNext()) {
                packageName = keys.next();
                value = configJObj.optString(packageName);

                // Every package key gets an entry, even when its value is empty or decrypts to
                // nothing; that entry is an empty list.
                List<String> appInfoList = new ArrayList<String>();
                if (!TextUtils.isEmpty(value)) {
                    json = decrypt(value);
                    if (!TextUtils.isEmpty(json)) {
                        appInfoList.addAll(parseAppInfo(json));
                    }
                }
                appList.put(packageName, appInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appList;
    }

    /**
     * Fixed order: appId, appKey, appSecret, appWebKey, with a missing field stored as "". Invalid
     * JSON gives an empty list, so check the size before indexing.
     */
    private static List<String> parseAppInfo(String json) {
        List<String> appInfoList = new ArrayList<String>();

        try {
            JSONObject jObj = new JSONObject(json);
            String appId = jObj.optString("appId", "");
            String appKey = jObj.optString("appKey", "");
            String appSecret = jObj.optString("appSecret", "");
            String appWebKey = jObj.optString("appWebKey", "");
            appInfoList.add(appId);
            appInfoList.add(appKey);
            appInfoList.add(appSecret);
            appInfoList.add(appWebKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appInfoList;
    }

    /**
     * 打印配置
     */
    public static void logDecodedJson(String json) {
        // Returns before any decryption unless the switch is enabled.
        if (!SwitchConfig.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            Logger.w(null, "dynamic response is null");
            return;
        }
        String key;
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(json);
            Iterator<String> keys = jobj.keys();

            while (keys.hasNext()) {
                key = keys.next();
                String value = jobj.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    // A value that does not decrypt to valid JSON throws, and the whole log falls
                    // back to "{}".
                    jobj.put(key, new JSONObject(decrypt(value)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jobj = new JSONObject();
        }
        Logger.d(null, "printDecodeJson " + jobj.toString());
    }

}
