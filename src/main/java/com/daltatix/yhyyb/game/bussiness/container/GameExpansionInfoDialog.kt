/*
 * Shows a centered popup, sized up to the full screen, with a withdrawal boost from an
 * ExpansionDebateWindowsBean and a countdown to its expiry. show() turns off back-press and
 * outside-touch dismissal, so only ivClose or tvResultConfirm close it. onCreate fills the texts
 * and starts a one-second Timer whose ticks move to the UI thread to update tvTimer, and onDismiss
 * stops that timer.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogExpansionActivity2Binding
import java.util.Timer
import java.util.TimerTask
import unnamed.ExpansionDebateWindowsBean

@SuppressLint("ViewConstructor")
class GameExpansionInfoDialog(
    context: Context,
    private val bean: ExpansionDebateWindowsBean
) : CenterPopupView(context) {

    /**
     * Stays null until onCreate binds the inflated content view, which is why every use goes
     * through ?.
     */
    private var binding: WanGameBusinessDialogExpansionActivity2Binding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_expansion_activity_2
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    private var interval: Long = 0
    private var timer: Timer? = null

    private fun releaseTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCreate() {
        super.onCreate()

        binding = WanGameBusinessDialogExpansionActivity2Binding.bind(contentView)
        binding?.apply {
            ivClose?.apply {
                setOnClickListener {
                    dismiss()
                }
            }

            tvResultConfirm?.setOnClickListener {
                dismiss()
            }
            tvResultMoney?.text = "下笔提现金额满${bean.threshold}元"
            // With an amount of 20.0, this text reads 20%, and the next line shows amount + 100,
            // which is 120%.
            tvResultPrecent?.text = "${bean.amount.toInt()}%"
            tvResultTips2?.text = "按提现金额的${(bean.amount + 100).toInt()}%到账"
        }

        // If expireTime has already passed, interval is zero or negative, so the first tick stops
        // the timer and never sets tvTimer.
        interval = bean.expireTime - System.currentTimeMillis()
        // Cancels any earlier timer, so a repeated onCreate cannot leave two countdowns running at
        // once.
        releaseTimer()
        timer = Timer()
        // 每秒在主线程刷新一次倒计时，结束后停止计时器
        timer?.schedule(object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread {
                    // Counts down in fixed 1000 ms steps instead of reading the clock again. With
                    // 3500 left, the ticks show 3500, 2500, 1500 and 500, then the fifth tick
                    // finds -500 and cancels.
                    if (interval > 0) {
                        binding?.tvTimer?.setTime(interval)
                        interval -= 1000
                    } else {
                        releaseTimer()
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onDismiss() {
        super.onDismiss()
        releaseTimer()
    }

    companion object {
        fun show(context: Context, bean: ExpansionDebateWindowsBean) {
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .asCustom(GameExpansionInfoDialog(context, bean))
                .show()
        }
    }
}
