package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The user's recently played games, newest first. */
public class RecentlyPlayBean {
    public List<GameBean> games = new ArrayList<>();
}
