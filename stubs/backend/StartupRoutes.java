/*
 * Stand-in for the backend's start-up API (the SDK init, usability check, device activation and
 * user info the app calls from its splash page), answering from startup.json. A device id named
 * under "profiles" gets that profile's sections over the defaults, or a failure for each section
 * it lists under "fail". Kept per device: whether the device was attributed, and its attribution id.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

public final class StartupRoutes {
    private StartupRoutes() {
    }

    static void register(BackendServer s) {
        JsonObject data = BackendServer.data("startup").getAsJsonObject();
        s.json("/api/sdk/init", call -> section(data, call, "sdk"));
        s.json("/api/app/check", call -> section(data, call, "check"));
        s.json("/api/device/activate", call -> {
            JsonObject answer = section(data, call, "activation");
            JsonObject state = s.deviceSection(call.deviceId, "activation");
            synchronized (state) {
                boolean first = !state.has("attributionId");
                if (first) {
                    state.addProperty("attributionId", UUID.randomUUID().toString());
                }
                // 200: attributed by this call; 201: attributed before.
                answer.addProperty("resultCode", first ? 200 : 201);
                answer.add("attributionId", state.get("attributionId"));
            }
            return answer;
        });
        s.json("/api/user/info", call -> section(data, call, "user"));
    }

    /** The default section with the device profile's keys over it. */
    private static JsonObject section(JsonObject data, BackendServer.Call call, String name) {
        JsonObject answer = data.getAsJsonObject(name).deepCopy();
        JsonObject profile = data.getAsJsonObject("profiles").getAsJsonObject(call.deviceId);
        if (profile == null) {
            return answer;
        }
        if (profile.has("fail") && profile.getAsJsonArray("fail").contains(new JsonPrimitive(name))) {
            throw new IllegalStateException(name + " fails for device " + call.deviceId);
        }
        if (profile.has(name)) {
            profile.getAsJsonObject(name).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        }
        return answer;
    }
}
