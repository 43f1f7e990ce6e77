/*
 * Hosts an H5 game in an X5 WebView and leaves the page-specific behaviour to subclasses through
 * abstract hooks. onViewCreated builds the WebView, adds it to webViewContainer and only then
 * calls initBridgeInterface, so setBridgeInterface finds a WebView to attach the bridge to.
 * loadUrl, reload and back handling all go through mWebView and do nothing while it is null. The
 * inner client forwards request interception and render-process loss to the fragment, and turns
 * main-frame load failures into showErrorView. bGameLoaded, set by finishGameLaunch, gates back
 * navigation inside the page and the resume report, and onDestroyView detaches and destroys the
 * WebView.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.json.JSONObject
import unnamed.ExpansionDebateWindowsBean
import unnamed.GameEventListener
import unnamed.GameExpansionAdController
import unnamed.GameRequest
import unnamed.StatisticsReporter
import unnamed.SyncTaskResult
import unnamed.VideoQuestionListener
import unnamed.X5Logger

/**
 * A page that runs one H5 game in an X5 WebView. The WebView is made in webViewContainer when the
 * view is created, with the JavaScript bridge of initBridgeInterface(); the game's load errors, its
 * render process and its requests go to the subclass hooks. The game tells the bridge when it has
 * loaded (finishGameLaunch, bGameLoaded).
 */
abstract class GameWebFragment : Fragment(), GameExpansionAdController.ExpansionCallback {

    /** True once the game has told the bridge that it has loaded. */
    var bGameLoaded = false

    /**
     * Null before onViewCreated and after onDestroyView; every use goes through a safe call, so
     * calls outside that window are ignored.
     */
    var mWebView: WebView? = null

    abstract val rootView: View?
    abstract val webViewContainer: ViewGroup?
    abstract val feedAdContainer: ViewGroup?

    /** Adds the bridge object (setBridgeInterface) the game page calls. */
    abstract fun initBridgeInterface()
    abstract fun showNoNetworkDialog()
    abstract fun shouldMonitorGame(): Boolean
    abstract fun onRequestGameSuccess(gameRequest: GameRequest)
    abstract fun onRequestGameFailed(message: String)
    abstract fun exitPage()
    abstract fun pauseVideo()
    abstract fun setUserGenderVideoType(userGender: String)
    abstract fun hideVideoView()
    abstract fun showVideoView()
    abstract fun resumeVideo()
    abstract fun playLastVideo()
    abstract fun playNextVideo()
    abstract fun setVideoQuestionListener(callback: VideoQuestionListener)
    abstract fun setUserAgeVideoType(userAge: String)
    abstract fun reportAnswer(index: Int)
    abstract fun sensorNeedTimeCy(activity_status: String)
    abstract fun onRenderProcessGone(view: WebView?, detail: WebViewClient.RenderProcessGoneDetail?): Boolean
    abstract fun hideErrorView()
    abstract fun showErrorView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new WebView is built for each view creation, because the one from an earlier view was
        // destroyed in onDestroyView.
        val webView = WebView(requireContext())
        // JavaScript must be on for the game page to call the bridge object added through
        // setBridgeInterface.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = GameWebViewClient()
        webViewContainer?.addView(
            webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Assigned before initBridgeInterface so that a subclass calling setBridgeInterface from
        // it reaches this WebView.
        mWebView = webView
        initBridgeInterface()
    }

    fun setBridgeInterface(bridge: WebBridgeInterfaceImp) {
        // Does nothing when called before onViewCreated, because mWebView is still null then.
        mWebView?.addJavascriptInterface(bridge, WebBridgeInterfaceImp.NAME)
    }

    fun loadUrl(url: String) {
        mWebView?.loadUrl(url)
    }

    fun reload() {
        // The error view is hidden first so that a retry shows the page; a new main-frame failure
        // shows it again through onReceivedError.
        hideErrorView()
        mWebView?.reload()
    }

    /** True when back was used here (the game page went back in its own history). */
    open fun onBackPressed(): Boolean {
        val webView = mWebView ?: return false
        // Before the game has reported its load, back is never taken by the page, even when it has
        // history, so this returns false and the host handles back (HomeActivity then closes the
        // game).
        if (bGameLoaded && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    open fun finishGameLaunch() {
        // Called when the game reports it has loaded; hiding the error view here clears one left
        // by an earlier failed load.
        bGameLoaded = true
        hideErrorView()
    }

    open fun onSyncTaskSuccess(result: SyncTaskResult) {
        // Progress is logged as progress/target, for example 3/5 for a task with three of five
        // steps done.
        X5Logger.info("任务同步：${result.taskId} ${result.progress}/${result.target}")
    }

    /**
     * The expansion callbacks are empty here; subclasses override the ones they use.
     */
    override fun onFloatExpansionActivity(data: ExpansionDebateWindowsBean) {}

    override fun onBallExpansionActivity(data: ExpansionDebateWindowsBean) {}

    override fun onArpuThresholdReached(isReached: Boolean) {}

    /**
     * GameWebViewClient routes every request here; null lets the WebView load the request itself.
     */
    open fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? = null

    /** A game event {"event": name, "params": {...}} is reported; the game gets {"code": 0}. */
    open fun handleEvent(jsonObject: JSONObject, eventListener: GameEventListener) {
        // optString gives an empty string for a missing event, which is answered with code -1 and
        // nothing is reported.
        val event = jsonObject.optString("event")
        if (event.isEmpty()) {
            eventListener.onResult(JSONObject().put("code", -1).put("msg", "no event"))
            return
        }
        // A missing or non-object params is reported as an empty object.
        StatisticsReporter.trackEvent(event, jsonObject.optJSONObject("params") ?: JSONObject())
        eventListener.onResult(JSONObject().put("code", 0))
    }

    /** Opens {"url", "title"} in a web page over the game; false when there is no url. */
    open fun launchH5Page(jsonObject: JSONObject): Boolean {
        val url = jsonObject.optString("url")
        val context = context
        // Also false once the fragment is detached, because context is then null.
        if (url.isEmpty() || context == null) return false
        val intent = Intent(context, GameWebActivity::class.java).putExtra("url", url)
        // The title extra is added only when the title is non-empty.
        jsonObject.optString("title").takeIf { it.isNotEmpty() }?.let { intent.putExtra("title", it) }
        startActivity(intent)
        return true
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        // The resume report is sent only after finishGameLaunch, so resumes before the game has
        // loaded send nothing.
        if (bGameLoaded) sensorNeedTimeCy("resume")
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onDestroyView() {
        mWebView?.let {
            // The WebView is taken out of its container before destroy, and the field is cleared
            // so later loadUrl or back calls become no-ops.
            webViewContainer?.removeView(it)
            it.destroy()
        }
        mWebView = null
        super.onDestroyView()
    }

    private inner class GameWebViewClient : WebViewClient() {
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
            this@GameWebFragment.shouldInterceptRequest(view, request)

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean =
            this@GameWebFragment.onRenderProcessGone(view, detail)

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Errors of sub-resources are ignored; only a failure of the page itself reaches the
            // error handling.
            if (request?.isForMainFrame != true) return
            X5Logger.error("游戏页面加载失败：${request.url}，${error?.errorCode} ${error?.description}")
            // Host lookup and connect failures also open the no-network dialog; every main-frame
            // error shows the error view either way.
            if (error?.errorCode == WebViewClient.ERROR_HOST_LOOKUP || error?.errorCode == WebViewClient.ERROR_CONNECT) showNoNetworkDialog()
            showErrorView()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
            // An HTTP error status on the main page, such as 404, shows the error view; the same
            // status on a sub-resource is ignored.
            if (request?.isForMainFrame != true) return
            X5Logger.error("游戏页面加载失败：${request.url}，HTTP ${response?.statusCode}")
            showErrorView()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Logged only when shouldMonitorGame is true; bGameLoaded can still be false here,
            // because it is set by the game's own report and not by the page finishing.
            if (shouldMonitorGame()) X5Logger.info("游戏页面加载完成：$url，游戏已加载：$bGameLoaded")
        }
    }
}
