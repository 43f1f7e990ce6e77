/*
 * Shows a full-screen centred popup for one game's expansion activity, where the user taps to
 * extract a reward, watches it animate and then closes the popup, with click and exposure events
 * reported along the way. The companion's show() replaces any earlier popup and keeps only a weak
 * reference to the new one. After onCreate the close button stays hidden for 3 seconds. A
 * successful extract marks the cache, then shrinks the extract layout and chains into a
 * grow-and-settle result animation, after which the close button is re-armed. Dismissal picks a
 * fly-out or the default exit through the shared PopupExitAnimator flag, and doAfterDismiss fires
 * the callback when the cache state is "finish".
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogExpansionActivityBinding
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.ExpansionCache
import unnamed.ExpansionDebateWindowsBean
import unnamed.ExpansionService
import unnamed.GameRequest
import unnamed.StatisticsReporter
import unnamed.X5Logger

/**
 * 扩展活动入口页
 */
@SuppressLint("ViewConstructor")
class GameExpansionDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val bean: ExpansionDebateWindowsBean,
    private val callback: ExpansionCallback
) : CenterPopupView(context) {

    /**
     * Null until onCreate binds the content view, so every access uses safe calls and does nothing
     * before binding.
     */
    private var binding: WanGameBusinessDialogExpansionActivityBinding? = null
    /**
     * The same instance is returned by getPopupAnimator, so a setExitAnimated call here changes
     * how the next dismiss animates.
     */
    private val popupAnimator = PopupExitAnimator(getPopupContentView(),getAnimationDuration(), PopupAnimation.ScaleAlphaFromCenter)
    //在 delay 时间后显示关闭按钮
    private val delayShowCloseRunnable = Runnable{
        // Posted 3000 ms after resetExtractUI or the result animation ends, and removed before
        // each repost, when an extract starts and in onDismiss, so at most one reveal is pending.
        binding?.ivClose?.visibility = View.VISIBLE
    }

    /**
     * Cancels the pending reveal so the close button stays hidden while the request runs, and
     * swaps the extract button for the in-progress view. Success marks the app as extracted and
     * starts the animation chain; failure shows a toast, logs the detail and restores the button
     * with a fresh 3-second reveal.
     */
    private fun execExtract(){
        ThreadUtils.getMainHandler().removeCallbacks(delayShowCloseRunnable)
        binding?.ivClose?.visibility = View.INVISIBLE
        binding?.flExtract?.visibility = View.GONE
        binding?.flExtracting?.visibility = View.VISIBLE

        ExpansionService.extract(gameRequest.appId, object : ExpansionService.Callback<Boolean> {
            override fun onResult(success: Boolean, result: Boolean, msg: String?, detail: String?) {
                if(success){
                    ExpansionCache.markExtracted(gameRequest.appId)
                    playExtractAnimation()
                }else{
                    ToastUtils.showShort("抽取失败，请稍后重试")
                    X5Logger.e("膨胀活动抽取失败，$detail")
                    resetExtractUI()
                }
            }
        })

    }

    private fun isExpansionFinish() : Boolean{
        // Any other state, including null, counts as not finished.
        return ExpansionCache.getState(gameRequest.appId) == "finish"
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogExpansionActivityBinding.bind(this.contentView)

        binding?.ivClose?.setOnClickListener {
            // Clicks are ignored unless the button is VISIBLE.
            if(it.visibility != View.INVISIBLE && it.visibility != View.GONE){
                // A finished activity leaves with the fly-out exit, and doAfterDismiss then
                // notifies the callback. An unfinished one is recorded as closed in the cache and
                // the close click is reported.
                if(isExpansionFinish()){
                    //该游戏的膨胀活动已完成，关闭后需要通知上层前端
                    popupAnimator.setExitAnimated(true)
                    dismissWeakDialog()
                }else{
                    //该游戏的膨胀活动未完成，关闭后记录缓存
                    ExpansionCache.markClosed(gameRequest.appId)
                    dismissWeakDialog()

                    val extensionData = JSONObject()
                    extensionData.put("view","frame_cash_expansion")
                    extensionData.put("button","button_close")
                    extensionData.put("embed_app_id",gameRequest.appId)
                    extensionData.put("embed_app_name",gameRequest.appName)
                    StatisticsReporter.report("click",extensionData)
                }
            }
        }

        binding?.flExtract?.let { flExtract ->
            ClickUtils.applySingleDebouncing(flExtract) {
                execExtract()

                val extensionData = JSONObject()
                extensionData.put("view","frame_cash_expansion")
                extensionData.put("button","button_get_task")
                extensionData.put("embed_app_id",gameRequest.appId)
                extensionData.put("embed_app_name",gameRequest.appName)
                StatisticsReporter.report("click", extensionData)
            }
        }

        binding?.tvResultConfirm?.let { tvResultConfirm ->
            ClickUtils.applySingleDebouncing(tvResultConfirm) {
                // Confirming the result uses the fly-out exit.
                popupAnimator.setExitAnimated(true)
                dismissWeakDialog()
            }
        }

        // For example, amount 30.0 shows "30%" and a credited rate of 130%; toInt drops any
        // fraction, so 30.9 shows "30%".
        binding?.tvResultMoney?.text = "下笔提现金额满${bean.threshold}元"
        binding?.tvResultPrecent?.text = "${bean.amount.toInt()}%"
        binding?.tvResultTips2?.text = "按提现金额的${(bean.amount + 100).toInt()}%到账"


        // Sets the initial state: extract button shown and the close button revealed after 3
        // seconds.
        resetExtractUI()

    }



    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_expansion_activity
    }

    /**
     * Width and height are capped at the full screen size.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getPopupAnimator(): PopupExitAnimator {
        return popupAnimator
    }

    override fun doAfterShow() {
        super.doAfterShow()
        val extensionData = JSONObject()
        extensionData.put("frame", "frame_cash_expansion")
        // Rewards are reported as amount divided by 100, e.g. 30 becomes 0.3.
        extensionData.put("task_rewards", bean.amount / 100F)
        extensionData.put("embed_app_id",gameRequest.appId)
        extensionData.put("embed_app_name",gameRequest.appName)
        StatisticsReporter.report("ball",extensionData)
    }

    /**
     * 播放抽取动画
     */
    private fun playExtractAnimation(){
        // Returns silently if the view is not bound. The layout shrinks from full size to 0 in 100
        // ms, and the listener then hides it and starts the result animation.
        val layout = binding?.clExtract?: return
        val scaleAnimator1 = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
        )
        scaleAnimator1.duration = 100
        scaleAnimator1.interpolator = AccelerateInterpolator()
        scaleAnimator1.addListener(ExtractAnimatorListener(layout, this))
        scaleAnimator1.start()
    }

    /**
     * 播放获得结果动画
     */
    private fun playResultAnimation(){
        // Grows from 0 to 1.2 in 250 ms, then settles from 1.2 to 1 in 250 ms, for 500 ms in
        // total.
        val layout = binding?.clResult?: return
        //先放大再缩小
        val animatorSet = AnimatorSet()

        val scaleAnimator0 = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f),
        )
        scaleAnimator0.duration = 250
        scaleAnimator0.interpolator = AccelerateInterpolator()

        val scaleAnimator1 = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1f),
        )
        scaleAnimator1.duration = 250
        scaleAnimator1.interpolator = DecelerateInterpolator()

        animatorSet.playSequentially(scaleAnimator0, scaleAnimator1)
        animatorSet.addListener(ResultAnimatorListener(layout, this))
        animatorSet.start()
    }

    /**
     * Holds the dialog strongly until the animation ends; only the end event does any work.
     */
    class ExtractAnimatorListener(
        private val layout: ConstraintLayout,
        private val dialog: GameExpansionDialog
    ) :Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            layout.visibility = View.GONE
            //开始播放结果动画
            dialog.playResultAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    class ResultAnimatorListener(
        private val layout: ConstraintLayout,
        private val dialog: GameExpansionDialog
    ) :Animator.AnimatorListener{
        /**
         * Makes the result layout visible as the grow starts, since it begins at scale 0.
         */
        override fun onAnimationStart(animation: Animator) {
            layout.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            // The close button appears 3 seconds after the result has settled.
            ThreadUtils.getMainHandler().removeCallbacks(dialog.delayShowCloseRunnable)
            ThreadUtils.runOnUiThreadDelayed(dialog.delayShowCloseRunnable, 3000)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    /**
     * Also used after a failed extract so the user can retry; the reveal is reposted rather than
     * stacked.
     */
    private fun resetExtractUI(){
        binding?.flExtract?.visibility = View.VISIBLE
        binding?.flExtracting?.visibility = View.GONE

        ThreadUtils.getMainHandler().removeCallbacks(delayShowCloseRunnable)
        ThreadUtils.runOnUiThreadDelayed(delayShowCloseRunnable, 3000)
    }

    override fun doAfterDismiss() {
        // Runs for every dismissal, including one forced by show() replacing this popup.
        super.doAfterDismiss()

        //如果膨胀活动已完成，需要通知前端
        if(isExpansionFinish()){
            callback.onExpansionFinish()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the pending reveal so it cannot change the view after the popup is gone.
        ThreadUtils.getMainHandler().removeCallbacks(delayShowCloseRunnable)
    }

    /**
     * Defaults to the library's scale-alpha exit, and uses a custom fly-out only after
     * setExitAnimated(true).
     */
    class PopupExitAnimator(target:View, animationDuration: Int, popupAnimation: PopupAnimation) : ScaleAlphaAnimator(
        target,
        animationDuration,
        popupAnimation
    ){
        //是否需要退场动画
        private var exitAnimated = false

        fun isExitAnimated(): Boolean{
            return exitAnimated
        }

        fun setExitAnimated(animated: Boolean){
            this.exitAnimated = animated
        }

        override fun animateDismiss() {
            // Ignores a dismiss request while an animation is already running.
            if(animating) return
            if(exitAnimated){
                // Shrinks to 0, moves right by half the screen width and down by 26% of its
                // height, and fades out over 1000 ms; on a 1080×2340 screen the offset is 540 px
                // and about 608 px.
                observerAnimator(
                    targetView.animate().scaleX(0F)
                        .scaleY(0F)
                        .translationX(ScreenUtils.getScreenWidth() * 0.5F)
                        .translationY(ScreenUtils.getScreenHeight() * 0.26F)
                        .alpha(0F)
                        .setDuration(1000))
                    .start()
            }else{
                super.animateDismiss()
            }
        }
    }

    //膨胀活动结果回调
    interface ExpansionCallback{
        /**
         * Called from doAfterDismiss only when the cache state is "finish".
         */
        fun onExpansionFinish()
    }

    /**
     * 以弱引用持有全局唯一的入口弹窗
     */
    companion object{
        /**
         * Holds one popup at a time, weakly, so this static field does not keep the view alive.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissWeakDialog(){
            // Clears the reference even if the popup was already collected.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun isShowing() = isWeakDialogShowing()
        fun isWeakDialogShowing() : Boolean{
            // Reports only that a reference is set and not yet collected, not whether the popup is
            // still on screen.
            return weakDialog != null && weakDialog?.get() != null
        }

        fun show(context: Context, gameRequest: GameRequest, bean: ExpansionDebateWindowsBean, callback: ExpansionCallback){
            // Dismisses any earlier popup first so only the newest one is tracked.
            if(weakDialog != null){
                dismissWeakDialog()
            }
            // Back press and outside touch are disabled, so the only ways to leave are the close
            // and confirm buttons or dismissWeakDialog; the shadow is semi-transparent black.
            val dialog = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .asCustom(GameExpansionDialog(context, gameRequest, bean, callback)).show()

            weakDialog = WeakReference(dialog)
        }
    }
}
