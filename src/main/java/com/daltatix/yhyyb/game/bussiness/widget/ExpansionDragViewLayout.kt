/*
 * A fixed-size floating button that follows the finger, snaps to the nearer side when released, or
 * reports a tap. Its position is its left and top margins, so moving, snapping and show() all
 * return early unless it sits in a FrameLayout. dispatchTouchEvent consumes every event, so
 * children never receive touches. A down event records the anchors, moves rewrite the margins, and
 * up or cancel ends a drag with a 200 ms slide to the left or right edge.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.game.bussiness.R
import kotlin.math.abs

open class ExpansionDragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is the touch point inside the view at the down event. It is subtracted from the raw
     * finger position so the view keeps the same grip while dragged.
     */
    private var xInView = 0f//相对位置
    private var yInView = 0f
    private var xInScreen = 0f//绝对位置
    private var yInScreen = 0f
    /**
     * This is the raw position the slop is measured from. It advances only once a drag has begun.
     */
    var mLastX = 0
    var mLastY = 0
    private var lastTouchDownTime: Long = 0
    var isDrag = false
    var mScreenWidth = 0
    var mScreenHeight = 0
    /**
     * The fixed size the view is always measured to, read from the dist_64 and dist_76 dimensions.
     */
    var mWidth = 0
    var mHeight = 0
    var mTouchSlop = 0

    var onClick: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_expansion_drag, this)
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mWidth = context.resources.getDimensionPixelSize(R.dimen.dist_64)
        mHeight = context.resources.getDimensionPixelSize(R.dimen.dist_76)
        // A move beyond the system touch slop from the down point counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView = ev.x
                xInScreen = ev.rawX
                yInScreen = ev.rawY
                lastTouchDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                val mOffsetX = ev.rawX.toInt() - mLastX
                val mOffsetY = ev.rawY.toInt() - mLastY
                // Once set, isDrag stays true until up or cancel, even if the finger comes back
                // within the slop.
                if (abs(mOffsetX) > mTouchSlop || abs(mOffsetY) > mTouchSlop) {
                    isDrag = true
                }
                xInScreen = ev.rawX
                yInScreen = ev.rawY
                if (isDrag) {
                    mLastX = ev.rawX.toInt()
                    mLastY = ev.rawY.toInt()
                }
                // The view follows the finger on every move, even before the slop is passed, so
                // small jitters still shift it.
                updateFloatPosition(false)
            }
            MotionEvent.ACTION_UP -> {
                // A release within the tap timeout that was not a drag counts as a click. A longer
                // press with no drag does nothing.
                val isShortClick = (System.currentTimeMillis() - lastTouchDownTime) <= ViewConfiguration.getTapTimeout()
                if (isDrag) {
                    isDrag = false
                    startAnim()
                } else if (isShortClick) {
                    onClick?.onClick(this)
                }
            }
            // A cancelled drag still snaps to an edge, but a cancelled press never clicks.
            MotionEvent.ACTION_CANCEL -> if (isDrag) {
                isDrag = false
                startAnim()
            }
        }
        return true
    }


    private fun startAnim() {
        val mLayoutParams = this.layoutParams
        if (mLayoutParams !is FrameLayout.LayoutParams) {
            return
        }
        val margin = mLayoutParams.leftMargin
        // The side is chosen by the left margin alone. With a 1080 px screen, a margin of 500
        // slides to 0 and a margin of 600 slides to 1080 minus mWidth.
        val newX= if (margin < mScreenWidth / 2) 0 else (mScreenWidth - mWidth)
        val animator = if (margin < mScreenWidth/2) ValueAnimator.ofInt(margin, newX) else ValueAnimator.ofInt(margin, newX)
        animator.duration = 200
        animator.addUpdateListener { animation ->
            mLayoutParams.leftMargin = animation.animatedValue as Int
            layoutParams = mLayoutParams
        }
        animator.start()
    }


    //更新浮动的位置
    private fun updateFloatPosition(isResetScreen: Boolean) {
        val tx = xInScreen - xInView
        val ty = yInScreen - yInView
        var finalX = tx.toInt()

        // The top margin is clamped to 0..screenHeight-mHeight. The left margin is not clamped, so
        // the view can be dragged partly past either side.
        val finalY = (if (ty < 0) 0 else ty).toInt().let {
            if (it > mScreenHeight - mHeight) mScreenHeight - mHeight else it
        }

        if (isResetScreen) {
            finalX = if (isRightFloat()) mScreenWidth else 0
        }
        val mLayoutParams = this.layoutParams
        if (mLayoutParams !is FrameLayout.LayoutParams) {
            return
        }
        mLayoutParams.leftMargin = finalX
        mLayoutParams.topMargin = finalY
        layoutParams = mLayoutParams
    }

    fun isRightFloat(): Boolean {
        return xInScreen > mScreenWidth / 2
    }


    /**
     * Ignores the parent's specs and always measures to mWidth by mHeight.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        )
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun show() {
        // Posted so the margins are set from the message queue once the view has its parent's
        // layout params. This places it at the right edge, 71% of the way down the screen.
        post {
            val mLayoutParams = this.layoutParams
            if (mLayoutParams !is FrameLayout.LayoutParams) {
                return@post
            }

            mLayoutParams.leftMargin = mScreenWidth - mWidth
            mLayoutParams.topMargin = (mScreenHeight * 0.71f).toInt()
            layoutParams = mLayoutParams
        }
    }
}
