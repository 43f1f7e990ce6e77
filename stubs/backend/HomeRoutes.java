/*
 * Backend stand-in routes of the home page (stand-in for the app's backend, which can't be had):
 * the game list in pages, the device's recently played games, and the web pages home opens
 * (game detail, activity page, reward detail). Data from home.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    public static void register(BackendServer s) {
        JsonObject home = BackendServer.data("home").getAsJsonObject();
        JsonArray games = home.getAsJsonArray("games");
        int pageSize = home.get("pageSize").getAsInt();
        s.json("/api/home/games", call -> {
            int page = Integer.parseInt(call.param("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(games.size(), page * pageSize); i++) {
                list.add(games.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("games", list);
            data.addProperty("hasMore", page * pageSize < games.size());
            if (page == 1) {
                data.add("recentlyPlay", recent(s, call.deviceId, null, home));
                data.add("recommend", byIds(games, home.getAsJsonArray("recommend")));
            }
            return data;
        });
        s.json("/api/home/recent", call -> recent(s, call.deviceId, call.param("appId"), home));
        s.page("/page/home/game", call -> {
            JsonObject game = find(games, "id", call.param("id"));
            return html(game.get("name").getAsString(), game.get("desc").getAsString());
        });
        s.page("/page/home/activity", call -> html("每日盲盒", "今天的盲盒已经准备好了"));
        s.page("/page/reward-detail", call -> html("奖励详情", "奖励编号 " + Integer.parseInt(call.param("id"))));
    }

    /** The device's recently played games, first taken from the data file; a played game moves first. */
    private static JsonObject recent(BackendServer s, String deviceId, String playedAppId, JsonObject home) {
        JsonArray games = home.getAsJsonArray("games");
        JsonObject section = s.deviceSection(deviceId, "home");
        synchronized (section) {
            if (!section.has("recent")) {
                section.add("recent", home.getAsJsonArray("recent").deepCopy());
            }
            JsonArray ids = section.getAsJsonArray("recent");
            JsonObject played = playedAppId == null ? null : find(games, "appId", playedAppId);
            if (played != null) {
                JsonArray moved = new JsonArray();
                moved.add(played.get("id"));
                for (JsonElement id : ids) {
                    if (!id.equals(played.get("id"))) {
                        moved.add(id);
                    }
                }
                section.add("recent", moved);
                ids = moved;
            }
            JsonObject data = new JsonObject();
            data.add("games", byIds(games, ids));
            return data;
        }
    }

    private static JsonArray byIds(JsonArray games, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(find(games, "id", id.getAsString()));
        }
        return list;
    }

    private static JsonObject find(JsonArray games, String key, String value) {
        for (JsonElement game : games) {
            if (game.getAsJsonObject().get(key).getAsString().equals(value)) {
                return game.getAsJsonObject();
            }
        }
        return null;
    }

    private static String html(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + text + "</p></body></html>";
    }
}
