/*
 * Runs the ad side of a mini game and the "expansion" activity built on top of it. Video and feed
 * ad display helpers are created on first use, and their events come back into this class. Ad
 * revenue is summed per appId in a key-value store and compared with an arpu threshold. Each
 * rewarded video is counted once toward an ipu count, and once that count is reached a server
 * query decides whether ExpansionCallback gets a floating entry or a popup. A preload fetches a
 * first ecpm, which goes to subclasses through onFirstEcpmLoaded and/or to the server through
 * ExpansionManager; releaseAds frees both helpers and the shared AdManager.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.ad.feed.FeedAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.container.GameExpansionDialog
import com.daltatix.yhyyb.game.bussiness.container.bridge.LuWanInsideGameBridge
import com.yao.guang.adcore.global.AdSourceType
import org.json.JSONObject

/**
 * 小游戏广告与膨胀活动相关的控制逻辑
 */
abstract class GameExpansionAdController(gameRequest: GameRequest, callback: ExpansionCallback) : GameControllerBase(gameRequest) {

    /**
     * Builds LuWanInsideGameBridge only when the config reports LuWan mode; a null config or a
     * false flag gives PlainExpansionController.
     */
    companion object Factory {
        /**
         * Joined with the appId to form the store key of the summed revenue; getSavedArpu reads
         * and recordAdRevenue writes this same key, so both must build it the same way.
         */
        private const val ecpmKeyPrefix = "KEY_PREFIX_GAME_TOTAL_ECPM_"

        fun create(
            gameRequest: GameRequest,
            callback: ExpansionCallback
        ): GameExpansionAdController {
            return if (gameRequest.config()?.isLuWanMode() == true) {
                LuWanInsideGameBridge(gameRequest, callback)
            } else {
                PlainExpansionController(gameRequest, callback)
            }
        }
    }

    /**
     * Null until the first showVideoAd, then reused for good; the activity passed to later
     * showVideoAd calls is not used to rebuild it, and handleVideoAdConfig does nothing while it
     * is null.
     */
    private var videoAdSupport: VideoAdSupport? = null
    /**
     * Null until the first showBannerAd, so onAdJsonReceived and handleBannerAdConfig do nothing
     * before then; it stays bound to the first activity and container.
     */
    private var feedAdSupport: FeedAdDisplaySupport? = null
    /**
     * One manager shared by the preload, interstitial load/show and the video helper; released in
     * releaseAds.
     */
    private val adManager = AdManager()
    private val callback: ExpansionCallback
    /**
     * Rewarded video ad ids already counted toward ipu, so a click followed by a rewarded close of
     * the same ad adds one, not two; an id is removed when that ad closes.
     */
    private val shownRewardIds = mutableSetOf<String>()

    init {
        this.callback = callback
    }

    /**
     * 获取本地记录的游戏内广告的arpu
     */
    private fun getSavedArpu(): Float {
        // With no appId the store is not touched and the arpu reads as 0, so the threshold check
        // can only pass if the threshold itself is 0 or less.
        if (request().appId().isEmpty()) {
            return 0f
        }
        val adArpuKey = ecpmKeyPrefix + request().appId()
        val gameConfig = DebugConfig.currentConfig()
        val sp = SpStore.getStore(gameConfig, request().appId())
        // The value is the running sum of ecpm/1000 over every recorded revenue event, and 0 when
        // nothing was recorded yet.
        val savedArpu = sp.getFloat(adArpuKey, 0f)
        X5Logger.info("获取广告arpu，appId：" + request().appId() + "，savedArpu：" + savedArpu)
        return savedArpu
    }

    /**
     * 预加载广告，获取首次ecpm
     */
    private fun preloadExpansionAd() {
        // A missing config or preload id ends the preload silently; only an empty id is logged.
        val preloadAdId = request().config()?.preloadAdId() ?: return
        if (preloadAdId.isEmpty()) {
            X5Logger.info("小游戏预加载广告，preloadAdId为空")
            return
        }
        // Without a top activity nothing is loaded and no first ecpm arrives.
        val top = ActivityUtils.getTopActivity() ?: return
        val businessEnable = hasExpansionReward()
        val wanzhuanEnable = DebateStorage.isWanzhuanEcpmNeeded(request().appId())
        val needExpansion = request().config()?.needExpansion() ?: false
        // 业务后端需要首次ecpm，或玩转后端需要且需要进行膨胀
        val conditionFit = businessEnable || (wanzhuanEnable && needExpansion)
        X5Logger.info("小游戏预加载广告，获取到首次ecpm情况，业务后端：" + businessEnable + "，玩转后端：" + wanzhuanEnable + "，需要进行膨胀活动：" + needExpansion)
        if (!conditionFit) {
            return
        }
        // The flags are copied into EcpmCallback now, so a config change during loading does not
        // alter how the result is routed.
        val formatAdId = resolveAdId(preloadAdId)
        // 预加载广告，回调中收集首次ecpm
        adManager.loadAd(
            formatAdId,
            top,
            request().appId(),
            request().gameName(),
            EcpmCallback(
                businessEnable,
                this@GameExpansionAdController,
                wanzhuanEnable,
                needExpansion
            )
        )
    }

    /**
     * 回调arpu是否达到阈值
     */
    private fun notifyArpuThreshold() {
        val arpuFloat = getSavedArpu()
        // The threshold defaults to 0.5 when the config or its value is missing; example: saved
        // arpu 0.35 against 0.5 reports false, and 0.55 reports true.
        val requestArpu = request().config()?.arpuThreshold()?.toFloat() ?: 0.5f
        callback.onArpuThresholdReached(arpuFloat >= requestArpu)
    }

    /**
     * 视频广告关闭后，尝试展示膨胀活动的弹窗或悬浮入口
     */
    private fun tryShowExpansionOnAd() {
        // 先校验是否需要进行膨胀活动
        val needExpansion = request().config()?.needExpansion() ?: false
        // Every check below only returns early, so nothing reaches the callback unless all of them
        // pass.
        if (!needExpansion) {
            return
        }
        // 本地已有完成标记，不再查询
        val localFinish = DebateStorage.getFinishFlag(request().appId())
        // Any non-empty finish flag stops here, whatever its value.
        if (!localFinish.isEmpty()) {
            return
        }
        // ipu次数未达到活动触发的条件
        val showExpansionNum = request().expansionIpuCount()
        val playCount = DebateStorage.getIpuCount(request().appId())
        // Example: expansionIpuCount 3 with a stored count of 2 returns; after the third counted
        // rewarded video the count is 3 and the query runs.
        if (playCount < showExpansionNum) {
            return
        }

        // 检查是否有膨胀活动正在展示
        if (GameExpansionDialog.isShowing()) {
            return
        }
        // 查询活动内容
        X5Logger.debug("try2ShowExpansionOnAd，条件达成，查询接口，看是否弹窗或悬浮入口")
        ExpansionManager.queryExpansion(object : ExpansionManager.Callback<ExpansionDebateWindowsBean?> {
            override fun onResult(
                isSuccess: Boolean,
                result: ExpansionDebateWindowsBean?,
                extraData: String?,
                errorMsg: String?
            ) {
                // A failed query or a null result only logs; nothing is shown.
                if (isSuccess && result != null) {
                    // 已经完成了活动
                    if (result.hasReceived()) {
                        // 修改本地的完成标记
                        DebateStorage.markFinished(request().appId())
                        // 已使用，不显示了
                        if (result.hasUsed()) {
                            // The finish flag is written before this check, so later calls stop at
                            // the flag check even when the reward is already used.
                            return
                        }
                        val expireTime = result.expireTime
                        // A negative expiry means there is no countdown to show.
                        if (expireTime < 0) {
                            return
                        }
                        // Milliseconds left; example: an expiry 60000 ms ahead gives 60000, which
                        // shows the floating entry, while an expiry already passed gives a value
                        // of 0 or less and shows nothing.
                        val diff = expireTime - System.currentTimeMillis()
                        // 倒计时未结束才展示
                        X5Logger.debug("try2ShowExpansionOnAd，尝试展示膨胀活动悬浮入口，$diff")
                        if (diff > 0) {
                            callback.onFloatExpansionActivity(result)
                        }
                    } else {
                        // 弹窗
                        if (result.showWithdrawDebateWindows()) {
                            // The popup path is taken only for a reward not yet received, and only
                            // when the server asks for the window.
                            X5Logger.debug("try2ShowExpansionOnAd，尝试展示膨胀活动弹窗流程")
                            callback.onBallExpansionActivity(result)
                        } else {
                            X5Logger.debug("try2ShowExpansionOnAd，不需要弹窗或展示悬浮入口哦")
                        }
                    }
                } else {
                    X5Logger.debug("try2ShowExpansionOnAd，查询膨胀活动失败，" + (errorMsg ?: ""))
                }
            }
        })
    }

    /**
     * 尝试展示膨胀活动相关内容，包括弹窗和悬浮窗展示
     */
    private fun tryShowExpansionOnStart() {
        //先校验是否需要进行膨胀活动
        val needExpansion = request().config()?.needExpansion() ?: false
        // Called from onAdShown after the threshold notification.
        if (!needExpansion) {
            return
        }
        val showExpansionNum = request().expansionIpuCount()
        val localFinish = DebateStorage.getFinishFlag(request().appId())
        val playCount = DebateStorage.getIpuCount(request().appId())
        // Example: count 3 of 3 with an empty flag queries the server and may lead to a popup or a
        // floating entry.
        if (playCount >= showExpansionNum && localFinish.isEmpty()) {
            // 需要展示膨胀活动一次
            X5Logger.info("try2ShowExpansionOnStart， ipu达到的次数，但未完成膨胀活动，查询接口，看是否弹窗")
            ExpansionManager.queryExpansion(object : ExpansionManager.Callback<ExpansionDebateWindowsBean?> {
                override fun onResult(
                    isSuccess: Boolean,
                    result: ExpansionDebateWindowsBean?,
                    extraData: String?,
                    errorMsg: String?
                ) {
                    if (isSuccess && result != null) {
                        // 已经完成了活动
                        if (result.hasReceived()) {
                            // 修改本地的完成标记
                            DebateStorage.markFinished(request().appId())
                            // 已使用，不显示了
                            if (result.hasUsed()) {
                                return
                            }
                            val expireTime = result.expireTime
                            if (expireTime < 0) {
                                return
                            }
                            val diff = expireTime - System.currentTimeMillis()
                            // 倒计时未结束才展示
                            X5Logger.debug("try2ShowExpansionOnStart，尝试展示膨胀活动悬浮入口，$diff")
                            if (diff > 0) {
                                callback.onFloatExpansionActivity(result)
                            }
                        } else {
                            // 弹窗
                            if (result.showWithdrawDebateWindows()) {
                                X5Logger.debug("try2ShowExpansionOnStart，尝试展示膨胀活动弹窗流程")
                                callback.onBallExpansionActivity(result)
                            } else {
                                X5Logger.debug("try2ShowExpansionOnStart，不需要弹窗或展示悬浮入口哦")
                            }
                        }
                    } else {
                        X5Logger.debug(
                            ("try2ShowExpansionOnStart，达到ipu次数，本地记录未完成膨胀活动，查询膨胀活动失败，"
                                    + (errorMsg ?: ""))
                        )
                    }
                }
            })
        } else if (localFinish == "finish") {
            // 已经完成了膨胀活动，查询是否展示膨胀活动的悬浮入口
            X5Logger.info("try2ShowExpansionOnStart，已经完成了膨胀活动，查询接口，看是否展示悬浮按钮")
            // Reached when the first branch fails and the flag is exactly "finish", including when
            // the count is still below the threshold; example: count 1 of 3 with "finish" lands
            // here.
            ExpansionManager.queryExpansion(object :
                ExpansionManager.Callback<ExpansionDebateWindowsBean?> {
                override fun onResult(
                    isSuccess: Boolean,
                    result: ExpansionDebateWindowsBean?,
                    extraData: String?,
                    errorMsg: String?
                ) {
                    if (isSuccess && result != null) {
                        // Unlike the first branch, this one never shows a popup and does not write
                        // the flag again; a reward not yet received only logs.
                        if (result.hasReceived()) {
                            if (result.hasUsed()) {
                                return
                            }
                            val expireTime = result.expireTime
                            if (expireTime < 0) {
                                return
                            }
                            val diff = expireTime - System.currentTimeMillis()
                            X5Logger.debug("try2ShowExpansionOnStart，尝试展示膨胀活动悬浮入口，$diff")
                            if (diff > 0) {
                                callback.onFloatExpansionActivity(result)
                            }
                        } else {
                            X5Logger.debug("try2ShowExpansionOnStart，不需要弹窗或展示悬浮入口哦")
                        }
                    } else {
                        X5Logger.debug(
                            ("try2ShowExpansionOnStart，已经完成了膨胀活动，查询膨胀活动失败，"
                                    + (errorMsg ?: ""))
                        )
                    }
                }
            })
        } else {
            // An empty flag below the ipu count, or a flag other than "finish", ends here with
            // only a log line.
            X5Logger.debug("try2ShowExpansionOnStart，啥都没得，赶紧看广告，$localFinish")
        }
    }

    /**
     * 记录或更新广告展示时的收益
     */
    private fun recordAdRevenue(info: AdRevenueInfo) {
        // Revenue is dropped when there is no appId, which matches getSavedArpu reading 0 in that
        // case.
        if (request().appId().isEmpty()) {
            return
        }
        val adArpuKey = ecpmKeyPrefix + request().appId()
        val gameConfig = DebugConfig.currentConfig()
        val sp = SpStore.getStore(gameConfig, request().appId())
        val savedArpu = sp.getFloat(adArpuKey, 0f)
        // ecpm is revenue per thousand impressions, so dividing by 1000 gives the share of one
        // impression; example: saved 0.2 plus ecpm 150 gives 0.2 + 0.15 = 0.35.
        val updateArpu = savedArpu + info.ecpm().toFloat() / 1000f
        X5Logger.debug("计算广告arpu，appId：" + request().appId() + "，savedArpu：" + savedArpu + "，updateArpu：" + updateArpu)
        // The write opens the store again with the same config and key, rather than using sp.
        SpStore.getStore(DebugConfig.currentConfig(), request().appId()).putFloat(adArpuKey, updateArpu)
    }

    /**
     * 首次ecpm被获取
     */
    abstract fun onFirstEcpmLoaded(value: Int)

    /**
     * 业务后端是否需要首次ecpm
     */
    abstract fun hasExpansionReward(): Boolean

    /**
     * The only call shown is from the video helper's onAdClick, after the base click handling and
     * before the null check.
     */
    open fun onVideoAdLoaded(adInfo: AdInfo?) {}

    /**
     * Called from the video helper's onAdError; the arpu threshold is reported right after it
     * returns.
     */
    open fun onVideoAdFailed(
        adInfo: AdInfo?,
        code: Int,
        sourceType: String,
        subCode: Int,
        flag: Boolean?
    ) {
    }

    /**
     * 视频广告收益信息
     */
    open fun onVideoAdRevenue(adInfo: AdRevenueInfo) {}

    /**
     * 视频广告展示中
     */
    open fun onVideoAdShowing(adInfo: AdInfo) {}

    /**
     * Called from the feed helper's onAdShow after its base handling.
     */
    open fun onFeedAdShown(adInfo: AdInfo?) {}

    /**
     * 信息流广告展示中
     */
    open fun onFeedAdShowing(adInfo: AdInfo) {}

    /**
     * Forwarded only once a feed helper exists; before the first banner the JSON is ignored.
     */
    override fun onAdJsonReceived(params: JSONObject) {
        val adParams = extractAdParams(params)
        feedAdSupport?.handleAdJson(adParams)
    }

    override fun showVideoAd(
        activity: Activity,
        params: JSONObject,
        callback: GameCallback
    ) {
        // The first call builds the helper with this activity; later calls skip this block and
        // only show.
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, adManager) {
                override fun onAdClick(adInfo: AdInfo?) {
                    super.onAdClick(adInfo)
                    // The subclass hook runs even when adInfo is null, before the null check
                    // below.
                    onVideoAdLoaded(adInfo)
                    if (adInfo == null) {
                        return
                    }
                    // 同一激励视频只累计一次ipu
                    if (adInfo.adType() == AdSourceType.REWARD_VIDEO.getType()
                        && !shownRewardIds.contains(adInfo.adId())) {
                        // The first click on a rewarded ad counts one ipu and records the id, so
                        // the close handler will not count it again.
                        shownRewardIds.add(adInfo.adId())
                        DebateStorage.increaseIpuCount(request().appId())
                    }
                }

                override fun onAdError(
                    adInfo: AdInfo?,
                    code: Int,
                    sourceType: String,
                    subCode: Int,
                    flag: Boolean?
                ) {
                    onVideoAdFailed(adInfo, code, sourceType, subCode, flag)
                    // A failed video still reports whether the saved arpu reaches the threshold.
                    notifyArpuThreshold()
                }

                override fun onAdClose(
                    adInfo: AdInfo?,
                    isRewardVideo: Boolean,
                    code: Int,
                    sourceType: String,
                    subCode: Int,
                    flag: Boolean?
                ) {
                    super.onAdClose(adInfo, isRewardVideo, code, sourceType, subCode, flag)
                    if (adInfo == null) {
                        return
                    }
                    // 获得激励且未累计过，记录一下
                    if (adInfo.adType() == AdSourceType.REWARD_VIDEO.getType()
                        && isRewardVideo && !shownRewardIds.contains(adInfo.adId())) {
                        // Counts only when the close says the reward was earned and no click has
                        // already counted this ad.
                        shownRewardIds.add(adInfo.adId())
                        DebateStorage.increaseIpuCount(request().appId())
                    }
                    // 尝试走下膨胀活动的展示
                    tryShowExpansionOnAd()
                    // The id is removed after tryShowExpansionOnAd has read the updated count, so
                    // a later showing of the same ad id can count again; the expansion query
                    // itself finishes asynchronously.
                    shownRewardIds.remove(adInfo.adId())
                }

                override fun onAdShowing(showingAdInfo: AdInfo) {
                    super.onAdShowing(showingAdInfo)
                    onVideoAdShowing(showingAdInfo)
                }

                override fun onAdRevenue(adInfo: AdRevenueInfo) {
                    // The revenue is added to the store before the subclass hook runs.
                    recordAdRevenue(adInfo)
                    onVideoAdRevenue(adInfo)
                }

                override fun buildAdInfoText(adInfo: AdRevenueInfo): String {
                    val arpu = getSavedArpu()
                    val ecpm = adInfo.ecpm()
                    val sourceType = adInfo.sourceType()
                    if (sourceType == AdSourceType.REWARD_VIDEO) {
                        // The text shows the current count plus one as the value after a click or
                        // a rewarded close; example: stored 2 shows 3. It is a preview, and
                        // nothing is written here.
                        val currentIpu = DebateStorage.getIpuCount(request().appId())
                        return "广告ecpm：$ecpm\narpu：$arpu" +
                                "\n当前ipu：" + currentIpu +
                                "\n发生过点击/关闭获得激励后ipu变为" + (currentIpu + 1) +
                                "\nps：本地广告结束前不会更新此UI"
                    } else {
                        return "广告ecpm：$ecpm\narpu：$arpu"
                    }
                }
            }
        }
        val adParams = extractAdParams(params)
        // The callback here is the GameCallback parameter, which shadows the ExpansionCallback
        // field; it goes to the helper that answers the game.
        videoAdSupport?.show(adParams, request().appId(), request().gameName(), callback)
    }

    override fun showBannerAd(
        activity: Activity,
        bannerContainer: ViewGroup,
        params: JSONObject,
        callback: GameCallback
    ) {
        // Built once with the first activity and container; later calls only show into that first
        // container.
        if (feedAdSupport == null) {
            feedAdSupport = object : FeedAdDisplaySupport(activity, bannerContainer) {
                override fun onAdShow(feedRealInfo: AdInfo?) {
                    super.onAdShow(feedRealInfo)
                    onFeedAdShown(feedRealInfo)
                }

                override fun onAdFinished() {
                    // The end of a feed ad triggers the same threshold report as a video error.
                    notifyArpuThreshold()
                }

                override fun onAdShowing(showingAdInfo: AdInfo) {
                    super.onAdShowing(showingAdInfo)
                    onFeedAdShowing(showingAdInfo)
                }

                override fun onAdRevenue(adInfo: AdRevenueInfo) {
                    // Feed revenue adds to the same stored sum as video revenue, but no subclass
                    // hook is called.
                    recordAdRevenue(adInfo)
                }

                override fun buildAdInfoText(adInfo: AdRevenueInfo): String {
                    val arpu = getSavedArpu()
                    val ecpm = adInfo.ecpm()
                    return "广告ecpm：$ecpm\narpu：$arpu"
                }
            }
        }
        val adParams = extractAdParams(params)
        feedAdSupport?.show(adParams, request().appId(), request().gameName(), callback)
    }

    override fun preloadAd() {
        preloadExpansionAd()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Unlike the other expansion paths, this one does not check the ipu count or the finish
        // flag, and it can only lead to the floating entry.
        val needExpansion = request().config()?.needExpansion() ?: false
        if (!needExpansion) {
            return
        }
        // 查询活动内容
        ExpansionManager.queryExpansion(object : ExpansionManager.Callback<ExpansionDebateWindowsBean?> {
            override fun onResult(
                isSuccess: Boolean,
                result: ExpansionDebateWindowsBean?,
                extraData: String?,
                errorMsg: String?
            ) {
                // A reward not yet received is ignored without a log line; only a failed query or
                // a null result is logged.
                if (isSuccess && result != null) {
                    // 已经完成了活动
                    if (result.hasReceived()) {
                        if (result.hasUsed()) {
                            return
                        }
                        val expireTime = result.expireTime
                        if (expireTime < 0) {
                            return
                        }
                        val diff = expireTime - System.currentTimeMillis()
                        // 倒计时未结束才展示
                        if (diff > 0) {
                            callback.onFloatExpansionActivity(result)
                        }
                    }
                } else {

                    X5Logger.debug("完成膨胀活动，查询膨胀活动失败，" + (errorMsg ?: ""))
                }
            }
        })
    }

    override fun releaseAds() {
        // Either helper may still be null if its ad type was never shown; the shared manager is
        // always released.
        feedAdSupport?.destroy()
        videoAdSupport?.destroy()
        adManager.release()
    }

    override fun onAdHidden() {
        super.onAdHidden()
    }

    override fun onAdShown() {
        // The threshold is reported first, then the expansion display is tried.
        notifyArpuThreshold()
        tryShowExpansionOnStart()
    }

    override fun showInterstitialAd(activity: Activity, params: JSONObject) {
        // optString gives an empty string when there is no position; the resolved id decides
        // whether anything is shown.
        val position = params.optString("position")
        val adId = resolveAdId(position)
        // With an empty id nothing is shown and the game gets no answer.
        if (adId.isEmpty()) {
            return
        }
        adManager.showAd(adId, activity, request().appId(), request().gameName())
    }

    override fun loadInterstitialAd(
        activity: Activity,
        params: JSONObject,
        callback: GameCallback
    ) {
        val position = params.optString("position")
        val adId = resolveAdId(position)
        // With an empty id no load starts and the GameCallback is never invoked.
        if (adId.isEmpty()) {
            return
        }
        adManager.loadAd(
            adId,
            activity,
            request().appId(),
            request().gameName(),
            InterstitialEcpmCallback(callback)
        )
    }

    override fun reportH5Version(params: JSONObject) {
        params.optString("h5_version")
    }

    override fun handleVideoAdConfig(params: JSONObject) {
        val adParams = extractAdParams(params)
        // Applied only when the video helper already exists; earlier config updates are lost.
        videoAdSupport?.updateConfig(adParams)
    }

    override fun handleBannerAdConfig(params: JSONObject) {
        val adParams = extractAdParams(params)
        // Applied only when the feed helper already exists; earlier config updates are lost.
        feedAdSupport?.updateConfig(adParams)
    }

    class InterstitialEcpmCallback(private val callback: GameCallback) :
        EcpmListener {
        override fun onEcpmResult(ecpm: Int?) {
            // A missing ecpm is sent as -1, for example {"ecpm":-1}, so the game always receives
            // the key.
            val jsonObject = JSONObject()
            // 没有ecpm时传-1
            jsonObject.put("ecpm", ecpm ?: -1)
            callback.callback(jsonObject)
        }
    }

    /**
     * 膨胀控制相关的回调
     */
    interface ExpansionCallback {

        /**
         * 膨胀活动悬浮入口需要弹出
         */
        fun onFloatExpansionActivity(data: ExpansionDebateWindowsBean)

        /**
         * 膨胀活动弹窗需要弹出
         */
        fun onBallExpansionActivity(data: ExpansionDebateWindowsBean)

        /**
         * arpu是否达到阈值
         */
        fun onArpuThresholdReached(isReached: Boolean)
    }

    /**
     * Routes the preloaded ad's ecpm using flags captured when the preload started; either route,
     * or both, may run.
     */
    class EcpmCallback(
        private val businessEnable: Boolean,
        private val controller: GameExpansionAdController,
        private val wanzhuanEnable: Boolean,
        private val needExpansion: Boolean
    ) : EcpmListener {

        override fun onEcpmResult(result: Int?) {
            // The business route needs a non-null ecpm; a null result reaches neither route.
            if (businessEnable && result != null) {
                X5Logger.info("小游戏预加载广告，获取到首次ecpm：$result")
                controller.onFirstEcpmLoaded(result)
            }
            // The server report needs both the wanzhuan flag and the expansion flag from preload
            // time.
            if (wanzhuanEnable && needExpansion && result != null) {
                ExpansionManager.reportFirstEcpm(
                    result,
                    ExpansionResultCallback(controller)
                )
            }
        }

        class ExpansionResultCallback(private val controller: GameExpansionAdController) : ExpansionManager.Callback<Boolean> {

            override fun onResult(isSuccess: Boolean, result: Boolean, extraData: String?, errorMsg: String?) {
                // On failure the wanzhuan flag stays set, so the next preload tries to report
                // again.
                if (!isSuccess) {
                    X5Logger.info("小游戏预加载广告，玩转后端请求失败，$errorMsg")
                } else {
                    X5Logger.info("小游戏预加载广告，玩转后端请求成功")
                    // On success the flag is cleared for this appId, so later preloads no longer
                    // report and no longer need expansion to qualify.
                    DebateStorage.setWanzhuanEcpmNeeded(false, controller.request().appId())
                }
            }
        }
    }
}
