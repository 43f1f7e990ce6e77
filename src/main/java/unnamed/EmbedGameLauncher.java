package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.home.HomeActivity;

/** Runs an embedded game from home: in place when home is on top, else by starting home with it. */
public final class EmbedGameLauncher {
    private static final EmbedGameLauncher INSTANCE = new EmbedGameLauncher();

    public static EmbedGameLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(String appId, String name) {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof HomeActivity) {
            ((HomeActivity) top).openGame(appId, name);
        } else {
            HomeActivity.launchWithGame(top != null ? top : Utils.getApp(), appId, name);
        }
    }
}
