/*
 * Hosts a BlindBoxDragViewLayout (id dragView) and connects its two tap callbacks to caller
 * listeners. show wraps them with per-view debouncing, moves the badge back to its start spot and
 * makes the host visible. unbindAndHide drops the callbacks and hides the host.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import org.json.JSONObject
import unnamed.StatisticsReporter

class BlindBoxFloatEnter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_blindbox_float, this,)
    }


    // 封装一个带防抖的点击处理函数
    private fun onClickWithDebounce(onClick:OnClickListener,view:View) {
        // The view here is the drag layout, which passes itself; the statistics click event is
        // sent only after a tap passes the 800 ms debounce and the callback has run.
        if (DebouncingUtils.isValid(view, 800L)) {
            onClick.onClick(view)
            val jsonObject = JSONObject()
            jsonObject.put("view", "view_embed_home")
            jsonObject.put("button", "button_cashactvity")
            StatisticsReporter.trackEvent("click", jsonObject)
        }
    }

    private fun onCloseWithDebounce(onClick:OnClickListener,view:View) {
        // Closing uses a shorter 300 ms window and reports no statistics event.
        if (DebouncingUtils.isValid(view, 300L)) {
            onClick.onClick(view)
        }
    }

    fun unbindAndHide() {
        findViewById<BlindBoxDragViewLayout?>(R.id.dragView)?.apply {
            onClick = null
            onCloseClick = null
        }
        visibility = GONE
    }

    fun show(onClick: OnClickListener, onClose: OnClickListener){
        findViewById<BlindBoxDragViewLayout?>(R.id.dragView)?.apply {
            this.onClick = OnClickListener {
                onClickWithDebounce(onClick, it)
            }

            onCloseClick = OnClickListener {
                onCloseWithDebounce(onClose, it)
            }
            // Calling show again resets the badge to its initial right-side position.
            schedulePlacement()
        }
        visibility = VISIBLE
    }
}
