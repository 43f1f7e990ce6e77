package unnamed;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * Stand-in for the ad SDK's loader (ads are a service that is not rebuilt): a load answers on the
 * main thread with what the stand-in ad network bids, or null when the ad id is empty or the
 * network has no fill.
 */
public class AdManager {
    /** The stand-in network's bid for every load; null means it has no fill. */
    public static Integer fillEcpm = 300;

    private boolean released;

    public void loadAd(String adId, Activity activity, String appId, String gameName, EcpmListener listener) {
        Integer ecpm = adId.isEmpty() ? null : fillEcpm;
        Log.i("Ads", "load " + adId + " for " + appId + " (" + gameName + "): ecpm " + ecpm);
        ThreadUtils.getMainHandler().post(() -> {
            if (!released) listener.onEcpmResult(ecpm);
        });
    }

    /** An interstitial: loaded, then shown when it filled. */
    public void showAd(String adId, Activity activity, String appId, String gameName) {
        loadAd(adId, activity, appId, gameName, ecpm -> {
            if (ecpm != null) Log.i("Ads", "interstitial " + adId + " shown in " + gameName);
        });
    }

    public void release() {
        released = true;
    }
}
