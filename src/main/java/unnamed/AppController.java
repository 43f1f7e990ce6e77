package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.daltatix.yhyyb.launch_dispatch.LaunchDispatchActivity;

/**
 * The app's launch state in this process.
 */
public final class AppController {
    private static final AppController INSTANCE = new AppController();

    public static AppController getInstance() {
        return INSTANCE;
    }

    /** Whether a page of the app (other than the launch dispatcher) is open. */
    public boolean isAppCreated() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (!(activity instanceof LaunchDispatchActivity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** A cold launch starts: the launch is recorded and the start count read afresh. */
    public void prepareLaunch() {
        AppConfigStore.getInstance().recordAppLaunch();
        AppConfigStore.getInstance().refreshStartCount();
    }

    public void releaseSplash() {
        Logger.info("Wan", "splash released");
    }
}
