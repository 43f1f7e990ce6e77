package unnamed

import org.json.JSONObject

/** Events about a running game that are not tied to one page. */
object GameStat {

    /** The user left the game; from = where the exit came from. */
    @JvmStatic
    fun reportExit(from: String) {
        StatisticsReporter.report(
            "game_exit", JSONObject().put("from", from).put("app_id", GameLaunchStats.currentAppId)
        )
    }
}
