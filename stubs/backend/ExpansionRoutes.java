/*
 * Backend stand-in routes of the expansion reward (stand-in for the app's backend, which can't be
 * had). Each game's offer comes from expansion.json; what one device did with it is kept per device
 * and game. POST /api/expansion/query {appId} answers the ExpansionDebateWindowsBean JSON (offer +
 * hasReceived, hasUsed, expireTimeStamp); /api/expansion/extract {appId} marks it received until
 * validHours from now; /api/expansion/first-ecpm {appId, ecpm} keeps the first ecpm reported.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Collections;

public final class ExpansionRoutes {
    private ExpansionRoutes() {
    }

    public static void register(BackendServer s) {
        JsonObject data = BackendServer.data("expansion").getAsJsonObject();
        JsonObject offers = data.getAsJsonObject("games");
        long validMillis = data.get("validHours").getAsLong() * 3_600_000L;
        s.json("/api/expansion/query", call -> {
            String appId = call.param("appId");
            JsonObject bean = offers.has(appId) ? offers.getAsJsonObject(appId).deepCopy() : new JsonObject();
            JsonObject state = state(s, call);
            synchronized (state) {
                state.entrySet().forEach(e -> bean.add(e.getKey(), e.getValue()));
            }
            bean.remove("firstEcpm");
            return bean;
        });
        s.json("/api/expansion/extract", call -> {
            String appId = call.param("appId");
            if (!offers.has(appId)) throw new IllegalStateException("no expansion reward for " + appId);
            JsonObject state = state(s, call);
            synchronized (state) {
                if (state.has("hasReceived") && state.get("hasReceived").getAsBoolean()) {
                    throw new IllegalStateException("expansion reward already extracted");
                }
                state.addProperty("hasReceived", true);
                state.addProperty("hasUsed", false);
                state.addProperty("expireTimeStamp", System.currentTimeMillis() + validMillis);
            }
            return Collections.singletonMap("success", true);
        });
        s.json("/api/expansion/first-ecpm", call -> {
            JsonObject state = state(s, call);
            synchronized (state) {
                if (!state.has("firstEcpm")) state.addProperty("firstEcpm", Integer.parseInt(call.param("ecpm")));
            }
            return Collections.singletonMap("success", true);
        });
    }

    private static JsonObject state(BackendServer s, BackendServer.Call call) {
        return s.deviceSection(call.deviceId, "expansion_" + call.param("appId"));
    }
}
