package unnamed

/** The controller of a game outside LuWan mode: its business backend takes no first ecpm. */
class PlainExpansionController(gameRequest: GameRequest, callback: ExpansionCallback) :
    GameExpansionAdController(gameRequest, callback) {

    override fun onFirstEcpmLoaded(value: Int) {
        X5Logger.info("首次ecpm：$value，非玩转模式不上报")
    }

    override fun hasExpansionReward(): Boolean = false
}
