package unnamed

import org.json.JSONObject

/** Answers one call of the H5 game (an event, a video question) back to the game. */
fun interface GameEventListener {
    fun onResult(result: JSONObject)
}

/** The video question callbacks use the same answer channel as the game's events. */
typealias VideoQuestionListener = GameEventListener
