/*
 * Stand-in for the scene SDK (the ad and analytics SDK the splash page starts; not rebuilt): it
 * only notes that it was started.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public final class SceneSdk {
    private SceneSdk() {
    }

    public static void init(Application application, Activity activity) {
        Log.i("SceneSdk", "started from " + activity.getClass().getSimpleName());
    }
}
