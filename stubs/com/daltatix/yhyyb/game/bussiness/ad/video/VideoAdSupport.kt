// Stand-in for the ad SDK's rewarded-video player; see the class comment.
package com.daltatix.yhyyb.game.bussiness.ad.video

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.yao.guang.adcore.global.AdSourceType
import org.json.JSONObject
import unnamed.AdInfo
import unnamed.AdManager
import unnamed.AdParams
import unnamed.AdRevenueInfo
import unnamed.DebugConfig
import unnamed.EcpmListener
import unnamed.GameCallback

/**
 * Stand-in for the ad SDK's rewarded-video player (ads are a service that is not rebuilt). A filled
 * load shows a plain overlay on the activity: tapping it is an ad click, its close button closes
 * it, rewarded once it has played PLAY_MILLIS. Each step answers the game's callback.
 */
abstract class VideoAdSupport(private val activity: Activity, private val adManager: AdManager) {
    private var config: AdParams? = null
    private var gameCallback: GameCallback? = null
    private var overlay: FrameLayout? = null
    private val tips by lazy { EcpmTipsView(activity) }

    open fun onAdClick(adInfo: AdInfo?) = answer(JSONObject().put("status", "click"))

    abstract fun onAdError(adInfo: AdInfo?, code: Int, sourceType: String, subCode: Int, flag: Boolean?)

    open fun onAdClose(adInfo: AdInfo?, isRewardVideo: Boolean, code: Int, sourceType: String, subCode: Int, flag: Boolean?) {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        tips.hide()
        answer(JSONObject().put("status", "close").put("reward", isRewardVideo))
    }

    open fun onAdShowing(adInfo: AdInfo) = answer(JSONObject().put("status", "show"))

    abstract fun onAdRevenue(adInfo: AdRevenueInfo)

    abstract fun buildAdInfoText(adInfo: AdRevenueInfo): String

    fun show(params: AdParams, appId: String, gameName: String, callback: GameCallback) {
        gameCallback = callback
        val adId = params.adId.ifEmpty { config?.adId ?: "" }
        adManager.loadAd(adId, activity, appId, gameName, EcpmListener { ecpm ->
            if (ecpm == null) {
                onAdError(null, -1, AdSourceType.REWARD_VIDEO.name, 0, null)
                answer(JSONObject().put("status", "error"))
            } else {
                play(AdInfo(adId, AdSourceType.REWARD_VIDEO.type), AdRevenueInfo(ecpm, AdSourceType.REWARD_VIDEO))
            }
        })
    }

    private fun play(info: AdInfo, revenue: AdRevenueInfo) {
        if (overlay != null || activity.isFinishing) return
        var played = false
        val view = FrameLayout(activity).apply {
            id = R.id.wan_game_business_ad_video
            setBackgroundColor(Color.parseColor("#E6000000"))
            setOnClickListener { onAdClick(info) }
            addView(TextView(activity).apply {
                text = "视频广告 ${info.adId()}\necpm ${revenue.ecpm()}"
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            addView(TextView(activity).apply {
                id = R.id.wan_game_business_ad_close
                text = "关闭"
                setTextColor(Color.WHITE)
                setPadding(40, 40, 40, 40)
                setOnClickListener { onAdClose(info, played, 0, AdSourceType.REWARD_VIDEO.name, 0, null) }
            }, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.TOP))
            postDelayed({ played = true }, PLAY_MILLIS)
        }
        overlay = view
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(view, -1, -1)
        onAdShowing(info)
        onAdRevenue(revenue)
        if (DebugConfig.isDebug()) tips.show(buildAdInfoText(revenue))
    }

    private fun answer(result: JSONObject) {
        gameCallback?.callback(result)
    }

    fun updateConfig(params: AdParams) {
        config = params
    }

    fun destroy() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        tips.hide()
    }

    companion object {
        const val PLAY_MILLIS = 5000L
    }
}
