package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.GameRequest

/** The view over a game page while the game loads. */
abstract class GameContainerLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    open fun showAndLoading() {
        visibility = VISIBLE
    }

    open fun hide() {
        visibility = GONE
    }

    /** The game's info has arrived and its page is loading. */
    abstract fun onRunningGame(request: GameRequest)
}
