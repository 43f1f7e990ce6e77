// Stand-in for the ad SDK's feed (banner) ad; see the class comment.
package com.daltatix.yhyyb.game.bussiness.ad.feed

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
 * Stand-in for the ad SDK's feed (banner) ad (ads are a service that is not rebuilt). A filled load
 * puts a plain banner into the container; tapping it closes it, which finishes the ad.
 */
abstract class FeedAdDisplaySupport(private val activity: Activity, private val container: ViewGroup) {
    private val adManager = AdManager()
    private var config: AdParams? = null
    private var banner: View? = null
    private val tips by lazy { EcpmTipsView(activity) }

    open fun onAdShow(adInfo: AdInfo?) {}

    abstract fun onAdFinished()

    open fun onAdShowing(adInfo: AdInfo) {}

    abstract fun onAdRevenue(adInfo: AdRevenueInfo)

    abstract fun buildAdInfoText(adInfo: AdRevenueInfo): String

    /** The game's ad JSON: "visible" false hides the banner, true shows it again. */
    fun handleAdJson(params: AdParams) {
        banner?.visibility = if (params.raw.optBoolean("visible", true)) View.VISIBLE else View.GONE
    }

    fun show(params: AdParams, appId: String, gameName: String, callback: GameCallback) {
        val adId = params.adId.ifEmpty { config?.adId ?: "" }
        adManager.loadAd(adId, activity, appId, gameName, EcpmListener { ecpm ->
            if (ecpm == null) {
                callback.callback(JSONObject().put("status", "error"))
                return@EcpmListener
            }
            val info = AdInfo(adId, AdSourceType.FEED.type)
            val revenue = AdRevenueInfo(ecpm, AdSourceType.FEED)
            removeBanner()
            banner = TextView(activity).apply {
                id = R.id.wan_game_business_ad_banner
                text = "信息流广告 $adId · ecpm $ecpm  ✕"
                setBackgroundColor(Color.parseColor("#FF3D7BFD"))
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                setPadding(0, 36, 0, 36)
                setOnClickListener {
                    removeBanner()
                    onAdFinished()
                }
            }.also { container.addView(it, -1, -2) }
            onAdShow(info)
            onAdShowing(info)
            onAdRevenue(revenue)
            if (DebugConfig.isDebug()) tips.show(buildAdInfoText(revenue))
            callback.callback(JSONObject().put("status", "show").put("ecpm", ecpm))
        })
    }

    private fun removeBanner() {
        banner?.let { container.removeView(it) }
        banner = null
        tips.hide()
    }

    fun updateConfig(params: AdParams) {
        config = params
    }

    fun destroy() {
        removeBanner()
        adManager.release()
    }
}
