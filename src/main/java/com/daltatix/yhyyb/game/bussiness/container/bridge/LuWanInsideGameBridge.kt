package com.daltatix.yhyyb.game.bussiness.container.bridge

import unnamed.ExpansionManager
import unnamed.GameExpansionAdController
import unnamed.GameRequest
import unnamed.X5Logger

/**
 * The controller of a game in LuWan mode: its business backend wants the first ecpm of the game's
 * preloaded ad, once per game run.
 */
class LuWanInsideGameBridge(gameRequest: GameRequest, callback: ExpansionCallback) :
    GameExpansionAdController(gameRequest, callback) {

    private var firstEcpmReported = false

    override fun onFirstEcpmLoaded(value: Int) {
        firstEcpmReported = true
        ExpansionManager.reportFirstEcpm(value, object : ExpansionManager.Callback<Boolean> {
            override fun onResult(success: Boolean, result: Boolean, msg: String?, detail: String?) {
                X5Logger.info("玩转模式首次ecpm上报：$success ${detail ?: ""}")
            }
        })
    }

    override fun hasExpansionReward(): Boolean = !firstEcpmReported
}
