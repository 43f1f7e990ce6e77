/*
 * Shows a bottom sheet for an embedded game with its icon, name, score and short description from
 * gameRequest.gameInfo, plus add-to-desktop, exit and cancel buttons. Each of the two action
 * buttons passes control to the caller's Callback, closes the sheet and then reports a click event
 * through StatisticsReporter. Cancel only closes the sheet. A debug icon and label that open
 * GameWebActivity are shown only when DebugConfig reports a debug build.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity
import org.json.JSONObject
import unnamed.DebugConfig
import unnamed.GameRequest
import unnamed.StatisticsReporter

/**
 * 游戏更多弹窗
 */
@SuppressLint("ViewConstructor")
class GameMoreDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val callback: Callback
) : BottomPopupView(context) {

    companion object {
        /**
         * Back press and outside touches are turned off, so the sheet closes only through its own
         * buttons.
         */
        fun show(activity: Activity, gameRequest: GameRequest, callback: Callback) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(GameMoreDialog(activity, gameRequest, callback))
                .show().show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_more
    }

    override fun onCreate() {
        super.onCreate()
        // Hides the navigation bar on the popup's host window, if there is one, while the sheet is
        // shown.
        hostWindow?.let { BarUtils.setNavBarVisibility(it, false) }
        // Each view lookup is nullable, so a layout without a given id just skips that part.
        val ivIcon = bottomPopupContainer.findViewById<ImageView?>(R.id.ivGameIcon)
        ivIcon?.let {
            Glide.with(context)
                .load(gameRequest.gameInfo?.icon ?: "").apply(RequestOptions().transform(RoundedCorners(24))).into(it)
        }
        bottomPopupContainer.findViewById<TextView?>(R.id.tvGameName)?.let {
            it.text = gameRequest.gameInfo?.name ?: ""
        }
        bottomPopupContainer.findViewById<TextView?>(R.id.tvScore)?.let {
            // Uses 5.0 when gameInfo or its score is null, so the text then shows 5.0分.
            it.text = "体验评价  ${gameRequest.gameInfo?.score ?: 5.0}分"
        }
        bottomPopupContainer.findViewById<TextView?>(R.id.tvSimpleDesc)?.let {
            it.text = gameRequest.gameInfo?.simpleDesc ?: ""
        }

        bottomPopupContainer.findViewById<ImageView?>(R.id.ivShortcut)?.let {
            it.setOnClickListener {
                // The callback runs before dismiss, and the click event with the game's appId and
                // appName is sent after dismiss.
                callback.onAddDesktop()
                dismiss()
                val json = JSONObject()
                json.put("view", "view_embed_function_frame")
                json.put("button", "button_add_desktop")
                json.put("embed_app_id", gameRequest.appId)
                json.put("embed_app_name", gameRequest.appName)
                StatisticsReporter.track("click", json)
            }
        }

        bottomPopupContainer.findViewById<ImageView?>(R.id.ivExit)?.let {
            it.setOnClickListener {
                // Uses the same order as the shortcut button but reports the event with
                // button_back_wzkj.
                callback.onBack()
                dismiss()
                val json = JSONObject()
                json.put("view", "view_embed_function_frame")
                json.put("button", "button_back_wzkj")
                json.put("embed_app_id", gameRequest.appId)
                json.put("embed_app_name", gameRequest.appName)
                StatisticsReporter.track("click", json)
            }
        }
        bottomPopupContainer.findViewById<TextView?>(R.id.tvCancel)?.let {
            it.setOnClickListener {
                // Closes the sheet without calling the callback or reporting an event.
                dismiss()
            }
        }

        bottomPopupContainer.findViewById<ImageView?>(R.id.ivX5Debug)?.let {
            if (DebugConfig.isDebug()) {
                it.visibility = View.VISIBLE
                // The click listener is set only in debug builds, and it starts GameWebActivity
                // with a fixed url extra.
                it.setOnClickListener {
                    val intent = Intent(context, GameWebActivity::class.java)
                    intent.putExtra("url", "http://debugx5.qq.com")
                    context.startActivity(intent)
                }
            } else {
                it.visibility = View.GONE
            }
        }
        bottomPopupContainer.findViewById<TextView?>(R.id.tvX5Debug)?.let {
            // The label's visibility follows the debug icon above.
            it.visibility = if (DebugConfig.isDebug()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The caller of show() implements this, and each method runs when its button is clicked,
     * before the sheet dismisses.
     */
    interface Callback {
        fun onAddDesktop()
        fun onBack()
    }
}
