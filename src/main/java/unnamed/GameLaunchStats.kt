package unnamed

/**
 * Launch counts per game (kept across restarts) and the games of this process: the first game
 * launched since the app started is its "app start" game.
 */
object GameLaunchStats {
    private const val STORE = "game_launch_stats"

    /** The game that has finished loading most recently. */
    var currentAppId = ""
        private set
    private var firstLaunchAppId: String? = null

    /** A game request has succeeded and the game is being loaded. */
    fun setLaunchAppId(appId: String) {
        if (firstLaunchAppId == null) firstLaunchAppId = appId
        val store = KvStore.of(STORE)
        store.encode(appId, store.decodeInt(appId, 0) + 1)
    }

    fun setCurrentAppId(appId: String) {
        currentAppId = appId
    }

    fun getLaunchNumber(appId: String): Int = KvStore.of(STORE).decodeInt(appId, 0)

    /** Whether this game is the one the app started with. */
    fun getAppStart(appId: String): Boolean = appId.isNotEmpty() && appId == firstLaunchAppId
}
