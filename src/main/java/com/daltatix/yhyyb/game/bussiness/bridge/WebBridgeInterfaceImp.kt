/*
 * Turns JavaScript calls from the game page into calls on GameContainerFragment and on the ad
 * controller held by GameContainerBridgeInterfaceProxy. Each entry point parses its JSON argument
 * with params and runs through onUi, so it acts only while the fragment is added. Ad entry points
 * also go through onAd and reach the controller only once it exists. Results go back through
 * answer, to the page function named in the same params object.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.game.bussiness.container.GameContainerBridgeInterfaceProxy
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import org.json.JSONObject
import unnamed.GameCallback
import unnamed.GameEventListener
import unnamed.GameExpansionAdController
import unnamed.SyncTaskResult

/**
 * The object an H5 game calls as window.GameBridge. Calls arrive on the WebView's JavaScript
 * thread and run on the main thread. Parameters are JSON strings; an answer goes to the page's
 * function named by the parameter "callback", e.g. window.onVideoAd({...}).
 */
class WebBridgeInterfaceImp(
    private val fragment: GameContainerFragment,
    private val proxy: GameContainerBridgeInterfaceProxy
) {

    companion object {
        const val NAME = "GameBridge"
    }

    /** The game has loaded. */
    @JavascriptInterface
    fun loaded() = onUi { fragment.finishGameLaunch() }

    /** The game could not load its resources. */
    @JavascriptInterface
    fun loadError() = onUi { fragment.showErrorView() }

    @JavascriptInterface
    fun onEvent(json: String) = onUi {
        val params = params(json)
        // The listener captures this event's params, so the answer goes to the callback that this
        // event named and not to another event's.
        fragment.handleEvent(params, GameEventListener { answer(params, it) })
    }

    @JavascriptInterface
    fun exit() = onUi { fragment.exitPage() }

    @JavascriptInterface
    fun launchH5Page(json: String) = onUi { fragment.launchH5Page(params(json)) }

    @JavascriptInterface
    fun syncTask(json: String) = onUi { fragment.onSyncTaskSuccess(SyncTaskResult.parse(params(json))) }

    @JavascriptInterface
    fun onAdJson(json: String) = onAd { it.onAdJsonReceived(params(json)) }

    @JavascriptInterface
    fun showVideoAd(json: String) = onAd { controller ->
        val params = params(json)
        // When the fragment has no activity the call is dropped and the page's callback is never
        // answered.
        fragment.activity?.let { controller.showVideoAd(it, params, callback(params)) }
    }

    @JavascriptInterface
    fun showBannerAd(json: String) = onAd { controller ->
        val params = params(json)
        // Without a feed ad container the banner call returns at once and the page gets no answer.
        val container = fragment.feedAdContainer ?: return@onAd
        fragment.activity?.let { controller.showBannerAd(it, container, params, callback(params)) }
    }

    @JavascriptInterface
    fun showInterstitialAd(json: String) = onAd { controller ->
        fragment.activity?.let { controller.showInterstitialAd(it, params(json)) }
    }

    @JavascriptInterface
    fun loadInterstitialAd(json: String) = onAd { controller ->
        val params = params(json)
        fragment.activity?.let { controller.loadInterstitialAd(it, params, callback(params)) }
    }

    @JavascriptInterface
    fun preloadAd() = onAd { it.preloadAd() }

    @JavascriptInterface
    fun adShown() = onAd { it.onAdShown() }

    @JavascriptInterface
    fun adHidden() = onAd { it.onAdHidden() }

    @JavascriptInterface
    fun adClosed() = onAd { it.onAdClosed() }

    @JavascriptInterface
    fun reportH5Version(json: String) = onAd { it.reportH5Version(params(json)) }

    @JavascriptInterface
    fun videoAdConfig(json: String) = onAd { it.handleVideoAdConfig(params(json)) }

    @JavascriptInterface
    fun bannerAdConfig(json: String) = onAd { it.handleBannerAdConfig(params(json)) }

    private fun onUi(block: () -> Unit) {
        // isAdded is checked on the main thread when the block runs, not when the JavaScript call
        // arrived, so calls queued just before the fragment is removed are dropped.
        ThreadUtils.runOnUiThread { if (fragment.isAdded) block() }
    }

    /** Ad calls before the game request has succeeded are dropped. */
    private fun onAd(block: (GameExpansionAdController) -> Unit) = onUi {
        // getAdController is null until sendGameRequest succeeds and again after release, so ad
        // calls in those windows do nothing.
        proxy.getAdController()?.let(block)
    }

    private fun callback(params: JSONObject) = GameCallback { answer(params, it) }

    private fun answer(params: JSONObject, result: JSONObject) {
        // optString gives an empty string when the key is absent, so a call whose params name no
        // callback gets no answer.
        val function = params.optString("callback")
        if (function.isEmpty()) return
        ThreadUtils.runOnUiThread {
            // The guard window.$function && keeps the script from throwing when the page defines
            // no such function. The result is inserted as its JSON text, e.g. callback "onVideoAd"
            // with {"ok":true} runs window.onVideoAd({"ok":true}).
            fragment.mWebView?.evaluateJavascript("window.$function && window.$function($result)", null)
        }
    }

    /**
     * Empty and malformed JSON both give an empty object, so a bad argument reaches the handler as
     * no parameters instead of throwing on the JavaScript thread.
     */
    private fun params(json: String?): JSONObject =
        if (json.isNullOrEmpty()) JSONObject() else runCatching { JSONObject(json) }.getOrElse { JSONObject() }
}
