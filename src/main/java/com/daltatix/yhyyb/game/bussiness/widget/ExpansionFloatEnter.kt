/*
 * Shows the draggable entry with a percentage label and a countdown that ticks once per second,
 * then clears itself when the countdown ends. show() wires a debounced click into the drag layout,
 * stores the remaining time and starts a Timer. Each tick of the Timer's task moves to the UI
 * thread, updates the timer label and decrements remainingTime on this view. reset() drops the
 * click, stops the timer and hides the view.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.daltatix.yhyyb.game.bussiness.R
import com.zfxm.pipi.wallpaper.act.widget.TimerTextView
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject
import unnamed.StatisticsReporter

class ExpansionFloatEnter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    private var timer: Timer?= null
    private var remainingTime: Long  = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_expansion_float, this)
    }

    private fun cancelTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    @SensorsDataInstrumented
    private fun handleClick(onclick: OnClickListener, view: View) {
        // Clicks within 800 ms of the last valid one are dropped, though the auto-track helper is
        // still called on both paths.
        if (!DebouncingUtils.isValid(view, 800L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        onclick.onClick(view)
        StatisticsReporter.trackEvent("click", JSONObject().apply {
            put("view", "view_embed_home")
            put("button", "button_cash_expansion")
        })
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun reset() {
        val dragView = findViewById<ExpansionDragViewLayout>(R.id.dragView)
        dragView?.onClick = null
        remainingTime = 0
        cancelTimer()
        visibility = View.GONE
    }

     fun show(total: Long, price: Float, onClick: OnClickListener) {
         val dragView = findViewById<ExpansionDragViewLayout>(R.id.dragView)
         dragView?.onClick = OnClickListener { view -> handleClick(onClick, view) }
         remainingTime = total
         dragView?.show()
         val tvResultPrecent = dragView?.findViewById<TextView>(R.id.tvResultPrecent)
         // The percentage is truncated, not rounded, so 87.9 shows as 87%.
         tvResultPrecent?.text = "${price.toInt()}%"
         // Any earlier timer is stopped first, so two countdowns never decrement the same
         // remainingTime.
         cancelTimer()
         timer = Timer()
         // The first tick runs at once, so the label shows the full total before any second
         // passes.
         timer?.schedule(CountdownTask(remainingTime, dragView, this), 0, 1000)
         visibility = View.VISIBLE
    }

    class CountdownTask(private val time: Long, private val layout: ExpansionDragViewLayout?,
                        private val enter: ExpansionFloatEnter): TimerTask() {
        private fun tick(time: Long, dragView: ExpansionDragViewLayout?, enter: ExpansionFloatEnter) {
            // Example: a total of 3000 shows 3000, 2000 and 1000, then reset() runs on the fourth
            // tick once remainingTime is 0. A total of 0 or less resets on the first tick.
            if (time > 0) {
                val tvTimer = dragView?.findViewById<TimerTextView>(R.id.tvTimer)
                tvTimer?.setTime(enter.remainingTime)
                enter.remainingTime -= 1000
            } else {
                enter.reset()
            }
        }

        override fun run() {
            // The Timer runs on its own thread, so each tick is moved to the UI thread before it
            // touches views.
            ThreadUtils.runOnUiThread {
                tick(enter.remainingTime, layout, enter)
            }
        }
    }
}
