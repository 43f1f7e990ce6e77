package unnamed;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one HTTP client of the app's backend calls. Every call is a JSON POST answered with the
 * envelope {"code":0,"msg":"ok","data":{...}}. The base URL is a setting (system property
 * "api.base.url", or setBaseUrl) that points at the backend on this machine.
 */
public final class ApiClient {

    public interface Callback {
        /** On the main thread: the envelope's data (may be null) on success, else the error. */
        void onResult(boolean success, @Nullable JSONObject data, @Nullable String error);
    }

    private static String baseUrl = System.getProperty("api.base.url", "http://localhost:18080");
    private static String deviceId = "";

    private ApiClient() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /** A blocking call, for worker threads. */
    @Nullable
    public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("X-Device-Id", deviceId);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject envelope = new JSONObject(text);
            if (envelope.optInt("code", -1) != 0) {
                throw new IOException(envelope.optString("msg", "request failed"));
            }
            return envelope.optJSONObject("data");
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the call on an IO thread and answers on the main thread. */
    public static void postAsync(String path, JSONObject body, Callback callback) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() throws Throwable {
                return post(path, body);
            }

            @Override
            public void onSuccess(JSONObject result) {
                callback.onResult(true, result, null);
            }

            @Override
            public void onFail(Throwable t) {
                callback.onResult(false, null, String.valueOf(t.getMessage()));
            }
        });
    }
}
