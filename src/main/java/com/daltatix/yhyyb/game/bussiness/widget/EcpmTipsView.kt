/*
 * Shows a one-line text tip over whichever activity is on top, one second after it is asked for.
 * show() waits on a main-thread coroutine, writes the text into the inflated TextView and moves
 * the view into the top activity's content frame. hide() cancels any pending wait and detaches the
 * view, which starts out GONE.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class EcpmTipsView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet ?= null,
                                                  defStyle:Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    /**
     * Uses the main dispatcher, so the delayed body in show() may touch views. hide() cancels only
     * the scope's children, so the scope stays usable for later shows.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var contentView: TextView?= null
    init {
        initView()
    }

    private fun attachToTopActivity(): Boolean {
        val topActivity = ActivityUtils.getTopActivity()
        // A top activity that is closing gets no tip, and returning false keeps the view GONE in
        // show().
        if (topActivity.isFinishing || topActivity.isDestroyed) {
            return false
        }

        val contentView = topActivity.findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            // The add is posted to the content view's queue, so it runs after show() has already
            // set VISIBLE.
            contentView.post { addToContent(contentView) }
        }
        return true
    }

    private fun addToContent(viewGroup: ViewGroup) {
        val parent = this.parent
        // A view can have only one parent, so it is detached from any earlier activity before
        // being added to the new one.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }

        viewGroup.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bringToFront()
    }

    private fun initView() {
        val cv = LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ecpm_tips, null)
        contentView = cv?.findViewById<TextView>(R.id.tv_content)
        addView(cv)
        visibility = View.GONE
    }

    fun hide() {
        scope.coroutineContext.cancelChildren()
        visibility = View.GONE
        val parent = parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    fun show(text: String) {
        if (visibility == View.VISIBLE) {
            return
        }

        // Only an already visible view is skipped, so each call made during the delay starts its
        // own launch; hide() cancels those still pending.
        scope.launch {
            delay(1000L)//延迟1s弹出
            contentView?.text = text
            if (attachToTopActivity()) {
                visibility = View.VISIBLE
            }
        }
    }
}
