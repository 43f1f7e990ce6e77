package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds the games the backend recommends until the recommend dialog's choice is made. */
public final class GameRecommendManager {
    private static final GameRecommendManager INSTANCE = new GameRecommendManager();

    private final List<GameBean> games = new ArrayList<>();

    public static GameRecommendManager getInstance() {
        return INSTANCE;
    }

    public void setGames(List<GameBean> list) {
        games.clear();
        games.addAll(list);
    }

    /** A copy: the dialog empties the list it is given. */
    public List<GameBean> getGames() {
        return new ArrayList<>(games);
    }

    public void clear() {
        games.clear();
    }
}
