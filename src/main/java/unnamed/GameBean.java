package unnamed;

/** One game of the home list, as the backend sends it (read with Gson). */
public class GameBean {
    public int id;
    public String appId;
    public String name;
    public String iconUrl;
    public String packageName;
    public String desc;
    public boolean embedGame;
    /** Set once the recommend dialog has shown this game. */
    public boolean shown;

    /** Embedded games run inside the app; the others open their detail page. */
    public boolean isEmbedGame() {
        return embedGame;
    }
}
