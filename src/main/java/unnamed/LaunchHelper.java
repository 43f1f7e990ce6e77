package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.daltatix.yhyyb.home.HomeActivity;

/**
 * What the launcher page does with a launch.
 */
public final class LaunchHelper {
    private LaunchHelper() {
    }

    public static void handleLaunchIntent(Intent intent) {
        Logger.info("Wan", "launch intent: data=" + intent.getData() + ", extras=" + intent.getExtras());
    }

    /** The app is already up: open home. */
    public static void startApp(Activity activity) {
        HomeActivity.launch(activity);
    }
}
