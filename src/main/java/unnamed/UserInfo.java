package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user info the backend answers at start-up (read by Gson), which AppConfigStore keeps as the
 * remote config: config id, ball levels, the embedded game and the user's AB values.
 */
public class UserInfo {
    public int configId;
    public List<BallLevel> ballLevels = new ArrayList<>();
    public String embeddedPrdId;
    public String embeddedPrdName;
    public Map<String, String> abValues = new HashMap<>();
}
