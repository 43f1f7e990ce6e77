/*
 * Backend stand-in routes of the games (stand-in for the app's backend, which can't be had): the
 * game info for an app id (POST /api/game/info {appId}), each game's H5 page (/games/<appId>.html,
 * which calls the app's bridge when it has loaded) and its task page (/games/tasks?appId=).
 * Data from game.json, page from game.html.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class GameRoutes {
    private GameRoutes() {
    }

    public static void register(BackendServer s) {
        JsonObject games = BackendServer.data("game").getAsJsonObject().getAsJsonObject("games");
        String template = template();
        s.json("/api/game/info", call -> {
            JsonObject info = game(games, call.param("appId")).deepCopy();
            info.remove("tasks");
            info.addProperty("url", "/games/" + call.param("appId") + ".html");
            return info;
        });
        for (Map.Entry<String, JsonElement> entry : games.entrySet()) {
            JsonObject game = entry.getValue().getAsJsonObject();
            JsonObject firstTask = game.getAsJsonArray("tasks").get(0).getAsJsonObject();
            String page = template.replace("{{name}}", game.get("name").getAsString())
                    .replace("{{desc}}", game.get("simpleDesc").getAsString())
                    .replace("{{appId}}", entry.getKey())
                    .replace("{{firstTask}}", firstTask.get("taskId").getAsString())
                    .replace("{{firstTarget}}", firstTask.get("target").getAsString());
            s.page("/games/" + entry.getKey() + ".html", call -> page);
        }
        s.page("/games/tasks", call -> {
            JsonObject game = game(games, call.param("appId"));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(game.get("name").getAsString()).append("</title></head><body><ul>");
            for (JsonElement task : game.getAsJsonArray("tasks")) {
                JsonObject t = task.getAsJsonObject();
                html.append("<li>").append(t.get("title").getAsString()).append(" × ")
                        .append(t.get("target").getAsString()).append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
    }

    /** An unknown app id answers an error (non-zero code). */
    private static JsonObject game(JsonObject games, String appId) {
        if (appId == null || !games.has(appId)) throw new IllegalArgumentException("unknown game: " + appId);
        return games.getAsJsonObject(appId);
    }

    private static String template() {
        try (InputStream in = GameRoutes.class.getResourceAsStream("game.html")) {
            if (in == null) throw new IllegalStateException("no page backend/game.html");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
