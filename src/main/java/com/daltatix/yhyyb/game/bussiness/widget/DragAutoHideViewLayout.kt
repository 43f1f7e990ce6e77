/*
 * A draggable floating view that snaps to the nearer side edge on release and, two seconds later,
 * tucks half of itself off screen. Every move, snap and hide rewrites the margins of its
 * FrameLayout params. visibilityState records whether the view is tucked, while the View's real
 * visibility never changes. One Runnable on the main handler is the hide timer: each down cancels
 * it, and it is re-armed when a snap animation ends, when a tap brings the view back out, or when
 * startAutoHide is called.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ThreadUtils

open class DragAutoHideViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * How long the view stays fully shown after a snap or reveal before it tucks away.
         */
        private const val AUTO_HIDE_DELAY_MS: Long = 2000L
    }

    var onClick: View.OnClickListener? = null
    var mLastX: Int = 0
    var mLastY: Int = 0
    var mWidth: Int = 0
    var mHeight: Int = 0
    private var dragging = false
    var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var rawX = 0f
    private var rawY = 0f
    private var downX = 0f
    /**
     * Touch Y inside the view at down, used as the vertical finger offset when positioning.
     */
    var yInView = 0f
    /**
     * VISIBLE when the view is fully on screen, GONE when it is half tucked behind an edge.
     */
    private var visibilityState = View.VISIBLE

    private var downTime = 0L

    /**
     * A single instance, so removeCallbacks in cancelAutoHide clears whatever scheduleAutoHide
     * posted.
     */
    private val hideRunnable = Runnable { onHideTimeout(this@DragAutoHideViewLayout) }

    private fun cancelAutoHide() {
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
    }

    private fun onHideTimeout(layout: DragAutoHideViewLayout) {
        layout.hideToEdge()
    }

    private fun scheduleAutoHide() {
        ThreadUtils.getMainHandler().postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS)
    }

    /**
     * Jumps without animation. Only a left margin of exactly 0 counts as left-docked, and any
     * other margin hides on the right. Example: screen 1080, view 168, half 84: the left side goes
     * to -84, the right side to 996.
     */
    private fun hideToEdge() {
        val p = layoutParams as? FrameLayout.LayoutParams ?: return
        val half = mWidth / 2
        if (p.leftMargin == 0) {
            // 从左侧隐藏一半
            p.leftMargin = -half
        } else {
            // 从右侧隐藏一半（左边距增加半个自身宽度）
            p.leftMargin = (mScreenWidth - mWidth) + half
        }
        layoutParams = p
        visibilityState = View.GONE
    }

    /**
     * Inverse of hideToEdge: only a margin of exactly -half returns to 0; anything else docks
     * fully on the right at screen width minus view width.
     */
    private fun showFromEdge() {
        val p = layoutParams as? FrameLayout.LayoutParams ?: return
        val half = mWidth / 2
        if (p.leftMargin == -half) {
            p.leftMargin = 0
        } else {
            p.leftMargin = (mScreenWidth - mWidth)
        }
        layoutParams = p
        visibilityState = View.VISIBLE
    }

    var mScreenWidth = context.resources.displayMetrics.widthPixels
    var mScreenHeight = context.resources.displayMetrics.heightPixels

    private fun animateToEdge() {
        val p = layoutParams as? FrameLayout.LayoutParams ?: return
        val currentX = p.leftMargin
        val targetX = if (currentX < mScreenWidth / 2) {
            ValueAnimator.ofInt(currentX, 0).apply {
                duration = 200
                addUpdateListener { animation ->
                    applyAnimatedMargin(p, this@DragAutoHideViewLayout, animation)
                }
                addListener(object :
                    android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator?) {
                        super.onAnimationEnd(animation)
                        // The hide timer starts only after the snap finishes, so the view sits at
                        // the edge for the full delay.
                        scheduleAutoHide()
                    }
                })
            }
        } else {
            ValueAnimator.ofInt(currentX, mScreenWidth - mWidth).apply {
                duration = 200
                addUpdateListener { animation ->
                    applyAnimatedMargin(p, this@DragAutoHideViewLayout, animation)
                }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator?) {
                        super.onAnimationEnd(animation)
                        scheduleAutoHide()
                    }
                })
            }
        }
        targetX.start()
    }

    private fun applyAnimatedMargin(
        p: FrameLayout.LayoutParams,
        layout: DragAutoHideViewLayout,
        animation: ValueAnimator
    ) {
        p.leftMargin = animation.animatedValue as Int
        layout.setLayoutParams(p)
    }

    /**
     * Raw screen coordinates become margins directly; it is only called with false here, so the
     * snap branch is unused.
     */
    private fun updatePosition(snapToEdge: Boolean) {
        var x = (rawX - downX).toInt()
        var y = (rawY - yInView).toInt()
        if (snapToEdge) {
            x = if (this.isOnRightHalf) mScreenWidth else 0
        }
        // 限制上 下边界
        if (y < 0) y = 0
        // Example: screen height 2000, view 168: y cannot exceed 1832; x is left unclamped.
        if (y > mScreenHeight - mHeight) y = mScreenHeight - mHeight

        val p = layoutParams as? FrameLayout.LayoutParams ?: return
        p.leftMargin = x
        p.topMargin = y
        layoutParams = p
    }


    val isDragging: Boolean
        get() = dragging


    /**
     * Based on the last raw finger X, not on the view's margin.
     */
    val isOnRightHalf: Boolean
        get() = rawX > mScreenWidth / 2

    /**
     * Returns true without calling super, so the whole gesture is consumed here and children never
     * see touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.getRawX().toInt()
                mLastY = ev.getRawY().toInt()
                yInView = ev.getY()
                downX = ev.getX()
                rawX = ev.getRawX()
                rawY = ev.getRawY()
                downTime = System.currentTimeMillis()
                // Touching stops a pending hide, so the view cannot tuck away under the finger.
                cancelAutoHide()
            }

            MotionEvent.ACTION_MOVE -> {
                // A tucked view cannot be dragged; because dragging stays false, a quick up is
                // read as a tap that reveals it.
                if (visibilityState == View.GONE) return true
                val dx = ev.getRawX().toInt() - mLastX
                val dy = ev.getRawY().toInt() - mLastY
                if (kotlin.math.abs(dx) > mTouchSlop || kotlin.math.abs(dy) > mTouchSlop) {
                    dragging = true
                }
                rawX = ev.getRawX()
                rawY = ev.getRawY()

                // Until the move passes the touch slop, it is measured from the down point.
                if (dragging) {
                    mLastX = ev.getRawX().toInt()
                    mLastY = ev.getRawY().toInt()
                }

                // Position follows the finger on every move, even inside the slop.
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> {
                // 判断是否为点击
                val click =
                    System.currentTimeMillis() - downTime <= ViewConfiguration.getTapTimeout()
                // A press longer than the tap timeout without a drag does nothing and leaves the
                // hide timer cancelled.
                if (dragging) {
                    // 松手时靠边
                    animateToEdge()
                    dragging = false
                } else if (click) {
                    // 非拖动，触发点击事件
                    if (visibilityState == View.GONE) {
                        showFromEdge()
                        scheduleAutoHide()
                    } else {
                        // A tap on the shown view does not re-arm the timer, so the view stays out
                        // until the next snap or reveal.
                        onClick?.onClick(this)
                    }
                }
            }

            // Cancel only finishes an active drag; the timer cancelled on down restarts only
            // through the snap animation.
            MotionEvent.ACTION_CANCEL -> if (dragging) {
                animateToEdge()
                dragging = false
            }

            else -> {}
        }
        return true
    }

    /**
     * Starts the first hide cycle; the view never tucks before a snap, a reveal or this call.
     */
    fun startAutoHide() {
        scheduleAutoHide()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * onFinishInflate() 调用时宽高是 0（因为 Layout 还没测量，width=0, height=0），
     * 所以在 onLayout 中设置，最合适。
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only the first layout that yields a nonzero width fixes the size used by the edge and
        // hide math.
        if (mWidth == 0) {
            mWidth = getWidth()
            mHeight = getHeight()
        }
    }

    /**
     * Forcing true makes the next up snap to an edge instead of testing for a tap.
     */
    fun setDrag(drag: Boolean) {
        dragging = drag
    }
}
