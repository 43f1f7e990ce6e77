/*
 * Turns a JSON config string, whose values are encrypted strings, into a map from each key to a
 * list of app fields. parseConfig passes each value through decrypt and reads four fields from the
 * decrypted JSON with parseAppInfo. logDecodedJson walks the same shape, replaces each encrypted
 * value with its decrypted JSON object and logs the result, but only when SwitchConfig.isEnabled()
 * returns true. All methods are static, and the constant key is the only state they share.
 */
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
    /**
     * Key string passed with every value to ConvertR.decryptByPrivate; parseConfig and
     * logDecodedJson both reach it only through decrypt.
     */
    private static final String privateKey = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC490FteU0L8Y9mp8VPaMNmzG3cu4ogg90wBFb0BvIcJYJhpDcQ/D/kW+0gL5JruBRvnxLtOCdTNrIrOXXAvucRZ5TexD7ZhTmPDn6BFyKRAp9pL8NjTr31H3loWnrUXCAdRLcBTi/I6t83BAGkcO+cQYF7z1U2qyYFXvdWQq6+dWtRxt6ZtfSK/x8gy2iDzQb858I7L5fznUxecI88NFHe43OLEMBF4c1Fnr9Ae2nQdhA26Fr7UfxLIu8kVPquXPUz0jsBySpRqmRoVYl0QxQgfTUk9LJlTM/3zQdRXzXQRlja7+LmMQcvuvQZJgqe2bOkiTW3rCqcGzSiVAV7hMh1WuAQWPDSuyCBTpP6SPfjxpWICV3GXoZN770epWERKnylghMTCUmaNW8EUcooqTfSquTqecdyzTXl1oeo0BQrteObPvwLHki1YKqj96EHpOOUj3wFKalVdZtzUL8xLh3WY+mX6W0XCtGYvM1dZqw0QRrWD4ukQ7T2O/bVVxtkVa7O4peeoZnFNO8XNotVk/S/6CcnhNRE17lD+Q0pbpnHvawrz/8dUldh6289BuIMm9eD1G5jPVrpIvt1+S4fdgXo7VNZO26d36XfbTsSAzoeHnKWmbElaF/5LXlosgeKEkb50yxzooIuiPnp+TxzuMC7WtEJy5fKjMVJyUUIBrPr/VcITtRoleot4DOZaKW3u288rPMrjIUSIlt3PCN/e42cDBhcS09Sku7kPe1TI3vrBTN3PlMoFS2GFH5jLzRaITZWqLmP+fOrwzfzX100GdXPss20bJVjQqIM+VT/yuCAhAsUEgDHbYs0wniN6utER/BArnt6wgn/ZH0RTQ4pTf7ulV4EXBCuZ4jxbMSTJzKVcCBNsn8PhvI6GEUzb35SbKZnOnVc+mtvUthvoLWt6ejif5IUfYAnaIg7lKg8o4VRRMq5Pl1Ypz7FAZW+gW3iu+mMR9uHrCLO57dipu9Ny7zUC8AwSmz/4drwo2VYe7mk/zvU8XXhz8g2k1G3BTQ89nE5NT2qKrDoG9dvKcjr9kEiNuMJdWAeX4+HAqjoMJ7jQvafDFLaLDPzIPpJIw0Fxs6MR0EA9dcp1h6b2k2H8ucLs5ervLZUmQhK8pZe5+Lh8Uid+CDzapmFG5CFnlXNe8IYX3oTGQDI9EjrjJHBNF0amK9agWIcYyBqHxMQswWyEkkVlETaYJc6UzqF33ldaI9gku0TSpDVhclWa2Qa+8Xh1JXKulbc3WUkQUTel0COEqJS0pJYxMudqkry/2j1QdiBcoclHuqxGPbYq6lbo98wMRfiWS677W5yMofKQwD4wKtjttvjWq68My9hQj2hJxbxQHfjq2TmkaeOaL8GIuUhA6QfsQ1FzInBspUDevVS2oiKlmn6w39TzKIE97q7TC4IT9YDbr4anBoDE5UvD94vLtCUDrslaeNNJyJyu1+nkCIfI5nf4gBAkuIMqVoDc4Dti/lvTl3C5LQHuSoqv0x512bnnnFSvhwikVl9nHxHScn7AqYDMthBjyENMbVWkBu6WV3zaKJcQnLNM5doTAmQab0VgG4zyciHa1T=";

    /**
     * 解密方法
     *
     * @param encryptedData 需要解密的数据
     */
    public static String decrypt(String encryptedData) {
        // Returns whatever ConvertR.decryptByPrivate yields; parseConfig checks the result with
        // TextUtils.isEmpty before parsing, so an empty result counts as no data.
        return ConvertR.decryptByPrivate(encryptedData, privateKey);
    }

    /**
     * 从配置中解析应用信息，value为解密后的应用信息
     */
    public static Map<String, List<String>> parseConfig(String config) {
        // Returned as is for a null or empty config, so callers get an empty map rather than null.
        Map<String, List<String>> appList = new HashMap<String, List<String>>();
        if (TextUtils.isEmpty(config)) {
            return appList;
        }

        // If config is not a JSON object, the constructor throws, and the catch below leaves the
        // map empty.
        try {
            JSONObject configJObj = new JSONObject(config);
            Iterator<String> keys = configJObj.keys();
            String packageName;
            String value;
            String json;
            while (keys.hasNext()) {
                packageName = keys.next();
                // optString turns non-string values into their string form before they are
                // decrypted.
                value = configJObj.optString(packageName);

                // Every key gets an entry; when the value is empty or decrypts to nothing, its
                // list is empty rather than absent.
                List<String> appInfoList = new ArrayList<String>();
                if (!TextUtils.isEmpty(value)) {
                    json = decrypt(value);
                    if (!TextUtils.isEmpty(json)) {
                        // For a decrypted value such as {"appId":"1","appKey":"k"}, this adds four
                        // items: "1", "k", "", "".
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
     * Reads appId, appKey, appSecret and appWebKey in that fixed order, using "" for any that is
     * missing, so callers can read the list by position. If json is not a JSON object, the list
     * comes back empty instead of with four items.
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
        // Does nothing unless SwitchConfig.isEnabled() returns true.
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
                    // Replaces the encrypted string with its parsed decrypted object. If any
                    // decrypted value is not valid JSON, the catch throws away all progress and an
                    // empty object is logged instead.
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
