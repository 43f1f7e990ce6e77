package unnamed

import android.app.Activity
import android.view.ViewGroup
import org.json.JSONObject

/**
 * The ad side of one running game: the game's bridge hands it the H5 game's ad calls. Creating one
 * binds ExpansionManager to its game.
 */
abstract class GameControllerBase(private val gameRequest: GameRequest) {

    init {
        ExpansionManager.appId = gameRequest.appId
    }

    fun request(): GameRequest = gameRequest

    fun extractAdParams(params: JSONObject): AdParams {
        val position = params.optString("position")
        return AdParams(position, resolveAdId(position), params)
    }

    /** The ad id of a position the H5 game names; "" when it names none. */
    fun resolveAdId(position: String): String = position.trim()

    abstract fun onAdJsonReceived(params: JSONObject)

    abstract fun showVideoAd(activity: Activity, params: JSONObject, callback: GameCallback)

    abstract fun showBannerAd(activity: Activity, bannerContainer: ViewGroup, params: JSONObject, callback: GameCallback)

    abstract fun preloadAd()

    /** The H5 game's own ad has closed. */
    open fun onAdClosed() {}

    abstract fun releaseAds()

    /** The H5 game's own ad was hidden. */
    open fun onAdHidden() {}

    abstract fun onAdShown()

    abstract fun showInterstitialAd(activity: Activity, params: JSONObject)

    abstract fun loadInterstitialAd(activity: Activity, params: JSONObject, callback: GameCallback)

    abstract fun reportH5Version(params: JSONObject)

    abstract fun handleVideoAdConfig(params: JSONObject)

    abstract fun handleBannerAdConfig(params: JSONObject)
}
