/*
 * Hosts a web game inside a fragment. The layout holds loading, web view, feed ad and custom-model
 * containers. When a game request succeeds, the fragment builds a request interceptor and a UI
 * builder, loads the game URL and passes the request to the loading view. Later lifecycle and
 * bridge events go to that UI builder, which is an embed or a task variant chosen from the
 * request. The current request is always read back through bridgeInterfaceProxy rather than kept
 * here. The first launch result is reported once, as success from finishGameLaunch or failure from
 * markLoadError, both guarded by isFirstLoadGame.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameContainerBinding
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.GameWebRequestDelegateFactory
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView
import org.json.JSONObject
import unnamed.ExpansionDebateWindowsBean
import unnamed.DebugConfig
import unnamed.EmbedUiBuilder
import unnamed.GameCacheManager
import unnamed.GameLaunchStats
import unnamed.GameRequest
import unnamed.GameRuntimeManager
import unnamed.GameUiBuilder
import unnamed.GameWebRequestInterceptor
import unnamed.StatisticsReporter
import unnamed.SyncTaskResult
import unnamed.TaskUiBuilder
import unnamed.VideoQuestionListener
import unnamed.X5Logger

/**
 * Subclasses must supply loadingView by the time onCreateView runs, since it is added to the
 * layout there.
 */
abstract class GameContainerFragment : GameWebFragment() {

    /**
     * Set in onCreateView, so the container getters below return null before that.
     */
    private var binding: WanGameBusinessFragmentGameContainerBinding? = null
    /**
     * Null until onRequestGameSuccess, and every forwarded event uses a safe call, so events that
     * arrive before a successful request are dropped.
     */
    private var uiBuilder: GameUiBuilder? = null

    /**
     * Null until a request succeeds, and shouldInterceptRequest then falls back to default
     * handling.
     */
    private var gameWebRequestInterceptor: GameWebRequestInterceptor? = null

    abstract val loadingView: GameContainerLoadingView

    /**
     * Inflated from the ViewStub on the first showErrorView and reused afterwards, because a stub
     * can be inflated only once.
     */
    private var errorView: View? = null

    /**
     * Never reset, so one fragment instance shows at most one crash dialog.
     */
    private var isRenderProcessGoneHandled = false

    /**
     * Stamped by startRecordFirstLoadTime and subtracted from the current time in
     * finishGameLaunch.
     */
    private var firstLoadGameStartTime = 0L
    /**
     * Cleared by whichever report runs first, success or failure, so only one game_start event is
     * sent; it also stops startRecordFirstLoadTime from restamping.
     */
    var isFirstLoadGame = true
    /**
     * The source of the current GameRequest for every handler in this class.
     */
    val bridgeInterfaceProxy = GameContainerBridgeInterfaceProxy(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WanGameBusinessFragmentGameContainerBinding.inflate(inflater, container, false)
        binding!!.loadingContainer.addView(loadingView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initBridgeInterface() {
        // The bridge implementation gets both the fragment and the proxy.
        setBridgeInterface(WebBridgeInterfaceImp(this, bridgeInterfaceProxy))
    }

    /**
     * Left empty, so no dialog appears when there is no network.
     */
    override fun showNoNetworkDialog() {}

    override val rootView: View?
        get() = binding?.root

    override val webViewContainer: ViewGroup?
        get() = binding?.webviewContainer

    override val feedAdContainer: ViewGroup?
        get() = binding?.feedAdContainer

    /**
     * Returns false when there is no request or when gameInfo is missing.
     */
    override fun shouldMonitorGame(): Boolean {
        val gameRequest = bridgeInterfaceProxy.getGameRequest() ?: return false
        return gameRequest.gameInfo?.shouldMonitor ?: false
    }

    /**
     * Order matters here: the interceptor exists before loadUrl so the game's requests can be
     * intercepted, and uiBuilder must exist before attachCustomModel uses it. A missing gameInfo
     * loads an empty URL.
     */
    override fun onRequestGameSuccess(gameRequest: GameRequest) {
        gameWebRequestInterceptor = GameWebRequestDelegateFactory.getInstance().createInterceptor(gameRequest)
        createUIBuilder(gameRequest)
        binding?.customModelContainer?.let {
            uiBuilder?.attachCustomModel(it, gameRequest)
        }
        GameLaunchStats.setLaunchAppId(gameRequest.appId)
        loadUrl(gameRequest.gameInfo?.url ?: "")
        loadingView.onRunningGame(gameRequest)
    }

    /**
     * showErrorView also sends the failure event through markLoadError.
     */
    override fun onRequestGameFailed(message: String) {
        ToastUtils.showShort(message)
        showErrorView()
    }

    /**
     * Only an isEmbedApp of exactly true picks EmbedUiBuilder; false or null picks TaskUiBuilder.
     */
    private fun createUIBuilder(gameRequest: GameRequest) {
        uiBuilder = if (gameRequest.gameInfo?.isEmbedApp == true) {
            EmbedUiBuilder(requireContext(), object : EmbedUiBuilder.Callback {

                // Opens the more-function dialog and then reports a click event tagged with the
                // app id and name captured when the builder was made.
                override fun onMoreClick() {
                    showMoreDialog()
                    val jsonObject = JSONObject()
                    jsonObject.put("view", "view_embed_home")
                    jsonObject.put("button", "button_more_function")
                    jsonObject.put("embed_app_id", gameRequest.appId)
                    jsonObject.put("embed_app_name", gameRequest.appName)
                    StatisticsReporter.report("click", jsonObject)
                }

                // The task frame click is handled by the proxy, not by this fragment.
                override fun onTaskFrameClick() {
                    bridgeInterfaceProxy.onTaskFrameClick()
                }
            })
        } else {
            TaskUiBuilder(requireContext(), object : TaskUiBuilder.Callback {
                override fun onMoreClick() {
                    showMoreDialog()
                    val jsonObject = JSONObject()
                    jsonObject.put("view", "view_embed_home")
                    jsonObject.put("button", "button_more_function")
                    jsonObject.put("embed_app_id", gameRequest.appId)
                    jsonObject.put("embed_app_name", gameRequest.appName)
                    StatisticsReporter.report("click", jsonObject)
                }
            }).also { taskUiBuilder ->
                taskUiBuilder.firstLoadState.observe(this) { isFirstLoad ->
                    val ctx = context ?: return@observe
                    // Each emission of firstLoadState, observed with the fragment as owner, reads
                    // the current request again and passes appType -1 when it is missing. The
                    // click report below still uses the request captured at creation.
                    val currentRequest = bridgeInterfaceProxy.getGameRequest() ?: return@observe
                    DebugConfig.getTaskManager()?.showTaskFrame(ctx, currentRequest.gameInfo?.appType ?: -1, currentRequest.appId, currentRequest.appName, isFirstLoad)
                    val jsonObject = JSONObject()
                    jsonObject.put("view", "view_embed_home")
                    jsonObject.put("button", "button_task_frame")
                    jsonObject.put("embed_app_id", gameRequest.appId)
                    jsonObject.put("embed_app_name", gameRequest.appName)
                    StatisticsReporter.report("click", jsonObject)
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or no request is present.
     */
    private fun showMoreDialog() {
        val activity = activity ?: return
        val gameRequest = bridgeInterfaceProxy.getGameRequest() ?: return
        val callback = object : GameMoreDialog.Callback {

            override fun onAddDesktop() {
                context?.let {
                    // Passes an empty entry path when gameInfo lacks one.
                    GameContainerController.getInstance().addShortcut(it, gameRequest.appId, gameRequest.appName, gameRequest.gameInfo?.entryPath ?: "")
                }
            }

            override fun onBack() {
                exitPage()
            }
        }
        GameMoreDialog.show(activity, gameRequest, callback)
    }

    override fun exitPage() {
        activity?.finish()
    }

    /**
     * The parent class gets the first chance. After that, once the game is loaded, back opens the
     * more dialog and consumes the event; otherwise it returns false so the caller handles back.
     */
    override fun onBackPressed(): Boolean {
        val superBack = super.onBackPressed()
        if (superBack) return true
        return if (bGameLoaded) {
            showMoreDialog()
            true
        } else false
    }

    /**
     * Releases the UI builder, the proxy and the runtime for this activity after the parent's
     * teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uiBuilder?.onDestroy()
        bridgeInterfaceProxy.release()
        GameRuntimeManager.release(activity)
    }

    override fun onPause() {
        super.onPause()
        bridgeInterfaceProxy.onPause()
    }

    /**
     * Each of these forwards runs after super and is skipped when there is no current request.
     */
    override fun onSyncTaskSuccess(result: SyncTaskResult) {
        super.onSyncTaskSuccess(result)
        val gameRequest = bridgeInterfaceProxy.getGameRequest() ?: return
        uiBuilder?.onSyncTaskSuccess(gameRequest, result)
    }

    override fun onFloatExpansionActivity(bean: ExpansionDebateWindowsBean) {
        super.onFloatExpansionActivity(bean)
        val gameRequest = bridgeInterfaceProxy.getGameRequest() ?: return
        uiBuilder?.onFloatExpansion(gameRequest, bean)
    }

    override fun onBallExpansionActivity(bean: ExpansionDebateWindowsBean) {
        super.onBallExpansionActivity(bean)
        val gameRequest = bridgeInterfaceProxy.getGameRequest() ?: return
        uiBuilder?.onBallExpansion(gameRequest, bean)
    }

    override fun onArpuThresholdReached(isReached: Boolean) {
        super.onArpuThresholdReached(isReached)
        uiBuilder?.onArpuThresholdReached(isReached)
    }

    /**
     * The loading view is hidden on every call, but the reporting block runs only on the first
     * launch.
     */
    override fun finishGameLaunch() {
        super.finishGameLaunch()
        uiBuilder?.onGameFinished()
        loadingView.hide()

        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val gameRequest = bridgeInterfaceProxy.getGameRequest()
            GameLaunchStats.setCurrentAppId(gameRequest?.appId ?: "")

            gameRequest?.let {
                GameCacheManager.markLaunched(it.appId)
            }
            DebugConfig.initialize()
            val statJson = JSONObject()
            statJson.put("game_status", "success")
            statJson.put("app_name", gameRequest?.appName ?: "")
            statJson.put("app_id", gameRequest?.appId ?: "")
            statJson.put("embed_app_id", gameRequest?.appId ?: "")
            statJson.put("embed_app_name", gameRequest?.appName ?: "")

            // For example, a start of 10000 ms and a now of 12500 ms gives 2500 ms, reported as
            // 2.5 seconds.
            val loadTime = System.currentTimeMillis() - firstLoadGameStartTime
            statJson.put("game_loading_time", loadTime * 1.0f / 1000)
            X5Logger.info("游戏的加载时间：$loadTime")
            val proxyTag = gameRequest?.gameInfo?.isProxy ?: false
            statJson.put("proxy_tag", proxyTag)

            statJson.put("launch_number", GameLaunchStats.getLaunchNumber(gameRequest?.appId ?: ""))
            statJson.put("app_start", GameLaunchStats.getAppStart(gameRequest?.appId ?: ""))

            // isX5 is true only when the WebView exposes an X5 extension.
            statJson.put("isX5", mWebView?.x5WebViewExtension != null)
            statJson.put("x5Version", QbSdk.getTbsVersion(context))

            // The debug build also shows the load time and the kind of WebView in a toast.
            if (DebugConfig.isDebug()) {
                var x5Version = ""
                val webViewInfo = if (mWebView?.x5WebViewExtension != null) {
                    x5Version = "x5内核版本" + QbSdk.getTbsVersion(context)
                    "使用x5的webview"
                }else{
                    "使用系统的webview"
                }

                ToastUtils.showLong("[test]游戏加载时间：$loadTime" + "\n" + "webView信息：${webViewInfo} $x5Version")
            }

            StatisticsReporter.report("game_start", statJson)
        }
    }

    /**
     * The failure counterpart of the first-launch report; it shares isFirstLoadGame with
     * finishGameLaunch and carries no timing.
     */
    fun markLoadError() {
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val gameRequest = bridgeInterfaceProxy.getGameRequest()
            val statJson = JSONObject()
            statJson.put("game_status", "fail")
            statJson.put("app_name", gameRequest?.appName ?: "")
            statJson.put("app_id", gameRequest?.appId ?: "")
            statJson.put("embed_app_id", gameRequest?.appId ?: "")
            statJson.put("embed_app_name", gameRequest?.appName ?: "")
            val proxyTag = gameRequest?.gameInfo?.isProxy ?: false
            statJson.put("proxy_tag", proxyTag)
            StatisticsReporter.report("game_start", statJson)
        }
    }

    /**
     * These video hooks are empty here.
     */
    override fun pauseVideo() {

    }

    override fun setUserGenderVideoType(userGender: String) {

    }

    override fun hideVideoView() {

    }

    override fun showVideoView() {

    }

    override fun resumeVideo() {

    }

    override fun playLastVideo() {

    }

    override fun playNextVideo() {

    }

    override fun setVideoQuestionListener(callback: VideoQuestionListener) {

    }

    override fun setUserAgeVideoType(userAge: String) {

    }

    override fun reportAnswer(index: Int) {
    }

    /**
     * Reports the activity status with an empty app id and name when there is no current request.
     */
    override fun sensorNeedTimeCy(activity_status: String) {
        val gameRequest = bridgeInterfaceProxy.getGameRequest()
        val gameAppId = gameRequest?.appId ?: ""
        val appStart = GameLaunchStats.getAppStart(gameAppId)
        val gameAppName = gameRequest?.appName ?: ""
        StatisticsReporter.reportStatus(activity_status, gameAppId, gameAppName, appStart)
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?
    ): Boolean {
        // Only the first crash shows the dialog; later calls just return true. Returning true
        // signals that the crash has been handled.
        if (isRenderProcessGoneHandled) return true
        isRenderProcessGoneHandled = true
        val gameAppId = bridgeInterfaceProxy.getGameRequest()?.appId ?: ""
        X5Logger.error("捕获到webview渲染进程发生崩溃，gameAppId：$gameAppId")
        // Posted to the UI thread. Confirming the dialog finishes the activity.
        ThreadUtils.runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setTitle("温馨提示")
                .setMessage("游戏加载出现异常，请退出后重新进入")
                .setPositiveButton("确定") { _, _ ->
                    requireActivity().finish()
                }
                .show()
        }
        return true
    }

    /**
     * A null request also goes to the parent's handling.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Falls back to the default handling when the interceptor gives no response
        return gameWebRequestInterceptor?.intercept(request ?: return super.shouldInterceptRequest(view, request) ) ?: super.shouldInterceptRequest(view, request)
    }

    override fun hideErrorView() {
        if (errorView != null) errorView!!.visibility = View.GONE
    }

    /**
     * Each time it is shown, the retry icon gets a fresh listener that calls reload.
     */
    override fun showErrorView() {
        if (errorView == null) {
            errorView = view?.findViewById<ViewStub>(R.id.view_stub_error)?.inflate()
        }
        if (errorView != null) {
            errorView!!.findViewById<ImageView>(R.id.ivRetry).setOnClickListener {
                reload()
            }
            errorView!!.visibility = View.VISIBLE
        }
        // Runs even when the stub could not be inflated, so the failure is still reported.
        markLoadError()
    }

    fun startLoading() {
        loadingView.showAndLoading()
    }

    /**
     * Ignored once the first load has produced a result.
     */
    fun startRecordFirstLoadTime() {
        if (!isFirstLoadGame) return
        firstLoadGameStartTime = System.currentTimeMillis()
    }
}
