/*
 * A square floating badge that the user drags around a full-screen FrameLayout by rewriting its
 * left and top margins, and that slides to the nearer side edge when released. dispatchTouchEvent
 * drives everything. Down records the finger offset inside the view and the start time. Move marks
 * a drag once the touch slop is passed and repositions the view. Up either animates to an edge or,
 * for a quick tap, picks the close or main callback depending on whether the tap hit the top-right
 * close area.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutBlindboxDragBinding
import kotlin.math.abs

open class BlindBoxDragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Invoked for a quick tap inside clickArea; both callbacks receive this layout as their view.
     */
    var onCloseClick: OnClickListener? = null

    var onClick: OnClickListener? = null
    /**
     * Raw screen position the slop test measures from: set on down and, once dragging, moved to
     * each new finger position.
     */
    var mLastX: Int = 0
    var mLastY: Int = 0
    /**
     * Size captured on the first nonzero size change and used for edge and bottom-limit math; zero
     * until then.
     */
    var mWidth: Int = 0
    var mHeight: Int = 0
    private var dragging = false
    /**
     * Latest raw finger position; isOnRightHalf reads it, so it reflects the finger rather than
     * the view's margin.
     */
    private var rawX = 0f
    private var rawY = 0f
    /**
     * Touch point inside the view at down; subtracting it from the raw position keeps the same
     * spot of the view under the finger.
     */
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    /**
     * Close hit area in view-local coordinates, rebuilt in onSizeChanged.
     */
    private val clickArea = RectF()
    private val binding: WanGameBusinessLayoutBlindboxDragBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_blindbox_drag, this)
        binding = WanGameBusinessLayoutBlindboxDragBinding.bind(this)
    }

    var mScreenWidth = context.resources.displayMetrics.widthPixels
    var mScreenHeight = context.resources.displayMetrics.heightPixels
    var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * If mWidth is still 0, the left margin equals the screen width and the view starts just past
     * the right edge; params that are not FrameLayout params make this a no-op.
     */
    private fun placeInitially(layout: BlindBoxDragViewLayout) {
        val floatLayoutParams = layout.layoutParams as? FrameLayout.LayoutParams ?: return
        floatLayoutParams.leftMargin = layout.mScreenWidth - layout.mWidth
        // 初始位置在屏幕右侧，垂直方向约 74% 处
        floatLayoutParams.topMargin = (layout.mScreenHeight * 0.74358976f).toInt()

        layout.layoutParams = floatLayoutParams
    }

    private fun animateToEdge() {
        val floatLayoutParams = layoutParams as? FrameLayout.LayoutParams ?: return
        val currentX = floatLayoutParams.leftMargin
        // Example: screen 1080 wide, view 168: a left margin of 600 is not below 540, so it
        // animates to 912 over 200 ms.
        val targetX = if (currentX < mScreenWidth / 2) {
            ValueAnimator.ofInt(currentX, 0).apply {
                duration = 200
                addUpdateListener { animation ->
                    applyAnimatedMargin(floatLayoutParams, this@BlindBoxDragViewLayout, animation)
                }
            }
        } else {
            ValueAnimator.ofInt(currentX, mScreenWidth - mWidth).apply {
                duration = 200
                addUpdateListener { animation ->
                    applyAnimatedMargin(floatLayoutParams, this@BlindBoxDragViewLayout, animation)
                }
            }
        }
        targetX.start()
    }

    private fun applyAnimatedMargin(
        floatLayoutParams: FrameLayout.LayoutParams,
        layout: BlindBoxDragViewLayout,
        animation: ValueAnimator
    ) {
        // Reassigning layoutParams requests a new layout, so each animation frame actually moves
        // the view.
        floatLayoutParams.leftMargin = animation.animatedValue as Int
        layout.layoutParams = floatLayoutParams
    }

    private fun updatePosition(snapToEdge: Boolean) {
        // Raw screen coordinates become margins directly, which lines up only when the parent
        // starts at the screen origin; it is only called with false here, so the snap branch is
        // not taken.
        var x = (rawX - downX).toInt()
        var y = (rawY - downY).toInt()
        if (snapToEdge) {
            x = if (isOnRightHalf()) mScreenWidth else 0
        }
        // 限制上 下边界
        if (y < 0) y = 0
        // Example: screen height 2000, view 168: y is held at 1832 or less so the bottom stays on
        // screen; x is not clamped.
        if (y > mScreenHeight - mHeight) y = mScreenHeight - mHeight

        val floatLayoutParams = layoutParams as? FrameLayout.LayoutParams ?: return
        floatLayoutParams.leftMargin = x
        floatLayoutParams.topMargin = y
        layoutParams = floatLayoutParams
    }

    fun isDragging(): Boolean {
        return dragging
    }

    fun isOnRightHalf(): Boolean {
        return rawX > mScreenWidth / 2
    }

    /**
     * Returns true without calling super, so every gesture is consumed here and child views get no
     * touch events.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                downY = ev.y
                downX = ev.x
                rawX = ev.rawX
                rawY = ev.rawY
                downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX.toInt() - mLastX
                val dy = ev.rawY.toInt() - mLastY
                // Moving beyond the system touch slop from the down point marks a drag; the
                // reference point follows the finger only once dragging.
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    // The flag stays true until up or cancel, even if the finger returns near the
                    // start.
                    dragging = true
                }
                rawX = ev.rawX
                rawY = ev.rawY

                if (dragging) {
                    mLastX = ev.rawX.toInt()
                    mLastY = ev.rawY.toInt()
                }

                // The view follows the finger on every move, including moves still inside the
                // slop.
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> {
                // 判断是否为点击
                val click = (System.currentTimeMillis() - downTime <= ViewConfiguration.getTapTimeout())
                // A released drag wins over the tap test; a press held longer than the tap timeout
                // without passing the slop triggers nothing.
                if (dragging) {
                    // 松手时靠边
                    animateToEdge()
                    dragging = false
                } else if (click) {
                    // 非拖动，触发点击事件
                    if (clickArea.contains(ev.x, ev.y)) {
                        onCloseClick?.onClick(this)
                    } else {
                        onClick?.onClick(this)
                    }

                }
            }

            // Cancel only settles an active drag; the click callbacks are not called.
            MotionEvent.ACTION_CANCEL -> if (dragging) {
                animateToEdge()
                dragging = false
            }
        }
        return true
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions are forced EXACTLY to the dist_84 size, so the layout is square whatever
        // its params ask for.
        val size = context.resources.getDimensionPixelSize(R.dimen.dist_84)
        val measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(measureSpec, measureSpec)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val closeSize = context.resources.getDimension(R.dimen.dist_17)
        val closeCenter = context.resources.getDimension(R.dimen.dist_18)
        val centerX = w * 1.0f
        val centerY = h * 1.0f
        // The right edge is h, which equals w when the square measured size is kept, giving a box
        // closeSize wide in the top-right corner and closeCenter tall.
        clickArea.set(centerX - closeSize, 0f, centerY, closeCenter)
        // Only the first nonzero size is kept, so later resizes do not change the positioning
        // math.
        if (mWidth == 0) {
            mWidth = w
            mHeight = h
        }
    }

    /**
     * Forcing true makes the next up animate to an edge instead of testing for a tap.
     */
    fun setDrag(drag: Boolean) {
        dragging = drag
    }

    /**
     * Posting defers placement to a later main-thread turn, giving the first measure a chance to
     * set mWidth.
     */
    fun schedulePlacement() {
        post {
            placeInitially(this)
        }
    }
}
