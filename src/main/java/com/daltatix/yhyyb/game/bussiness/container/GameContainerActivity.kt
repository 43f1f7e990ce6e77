package com.daltatix.yhyyb.game.bussiness.container

import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that can host a game page. Back goes to the game first (GameContainerFragment
 * handles it once the game has loaded); otherwise the activity handles it as usual.
 */
open class GameContainerActivity : AppCompatActivity() {

    /** How the game is run here, e.g. "TYPE_GAME_SPLASH". */
    var type: String = ""

    open fun getGameFragment(): GameContainerFragment? = null

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (getGameFragment()?.onBackPressed() == true) return
        super.onBackPressed()
    }
}
