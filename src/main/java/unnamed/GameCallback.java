package unnamed;

import org.json.JSONObject;

/** Answers one of the H5 game's ad calls with a JSON result. */
public interface GameCallback {
    void callback(JSONObject result);
}
