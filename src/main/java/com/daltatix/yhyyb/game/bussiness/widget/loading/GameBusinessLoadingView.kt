/*
 * Shows a centred title and a horizontal progress bar over a game page while it loads.
 * showAndLoading restarts an animation from 0 to 90 over five seconds. hide cancels it, sets the
 * bar to 100 and hides the view, and detaching from the window also cancels it, so no updates run
 * afterwards. onRunningGame replaces the title with the game's name.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daltatix.yhyyb.game.bussiness.R
import unnamed.GameRequest

/**
 * The loading page: a title and a progress bar that creeps towards 90% until the game is there
 * (hide() fills it and hides the view).
 */
class GameBusinessLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GameContainerLoadingView(context, attrs) {

    private val titleView = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    /**
     * Null until the first showAndLoading; it holds the running animation so that hide and detach
     * can stop it.
     */
    private var animator: ValueAnimator? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.wan_game_business_bg_page))
        // Clickable, so taps on the loading page are consumed and do not reach the game beneath
        // it.
        isClickable = true
        titleView.setText(R.string.wan_game_business_loading)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.wan_game_business_text_main))
        titleView.textSize = 16f
        progressBar.max = 100
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER_HORIZONTAL
        column.addView(titleView)
        // 200 dp in pixels, for example 400 px at density 2.0.
        val barWidth = (resources.displayMetrics.density * 200).toInt()
        column.addView(progressBar, LinearLayout.LayoutParams(barWidth, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun showAndLoading() {
        super.showAndLoading()
        // A repeated call cancels the old animation first, so two animations never update the bar
        // at once.
        animator?.cancel()
        progressBar.progress = 0
        // Stops at 90, so the bar only reaches full when hide is called; over 5000 ms it gains
        // about 18 per second.
        animator = ValueAnimator.ofInt(0, 90).setDuration(5000).apply {
            addUpdateListener { progressBar.progress = it.animatedValue as Int }
            start()
        }
    }

    override fun onRunningGame(request: GameRequest) {
        // The game info's name is preferred; appName is used when gameInfo or its name is null.
        titleView.text = "正在进入" + (request.gameInfo?.name ?: request.appName)
    }

    override fun hide() {
        animator?.cancel()
        progressBar.progress = 100
        super.hide()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
