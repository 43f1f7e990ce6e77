package unnamed

import org.json.JSONObject

/**
 * One game to run: its id and name, and the game info that the backend answers for it. Kotlin
 * callers read appId/appName/gameInfo; the ad controllers call appId()/gameName()/config().
 */
class GameRequest(val appId: String, val appName: String) {

    var gameInfo: GameInfo? = null

    fun appId(): String = appId

    fun gameName(): String = appName

    fun config(): GameConfig? = gameInfo?.config

    /** How many rewarded videos are played before the expansion reward is offered. */
    fun expansionIpuCount(): Int = gameInfo?.config?.expansionIpuCount ?: 0

    companion object builder {
        fun create(gameAppId: String, gameName: String): GameRequest = GameRequest(gameAppId, gameName)
    }
}

/** The backend's game info for one app id. */
class GameInfo(
    val icon: String?,
    val name: String?,
    val score: Double?,
    val simpleDesc: String?,
    val shouldMonitor: Boolean,
    val url: String?,
    val isEmbedApp: Boolean,
    val appType: Int,
    val entryPath: String?,
    val isProxy: Boolean,
    val config: GameConfig?
) {
    companion object {
        /** A url that starts with "/" is served by the backend itself. */
        @JvmStatic
        fun parse(json: JSONObject): GameInfo {
            val url = json.optString("url").takeIf { it.isNotEmpty() }
            return GameInfo(
                json.optString("icon").takeIf { it.isNotEmpty() },
                json.optString("name").takeIf { it.isNotEmpty() },
                if (json.has("score") && !json.isNull("score")) json.optDouble("score") else null,
                json.optString("simpleDesc").takeIf { it.isNotEmpty() },
                json.optBoolean("shouldMonitor"),
                if (url != null && url.startsWith("/")) ApiClient.getBaseUrl() + url else url,
                json.optBoolean("isEmbedApp"),
                json.optInt("appType", -1),
                json.optString("entryPath").takeIf { it.isNotEmpty() },
                json.optBoolean("isProxy"),
                json.optJSONObject("config")?.let { GameConfig.parse(it) }
            )
        }
    }
}

/** The ad and expansion settings of one game. */
class GameConfig(
    private val luWanMode: Boolean,
    private val preloadAdId: String?,
    private val needExpansion: Boolean,
    private val arpuThreshold: Float?,
    val expansionIpuCount: Int
) {
    fun isLuWanMode(): Boolean = luWanMode

    fun preloadAdId(): String? = preloadAdId

    fun needExpansion(): Boolean = needExpansion

    fun arpuThreshold(): Float? = arpuThreshold

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): GameConfig = GameConfig(
            json.optBoolean("luWanMode"),
            json.optString("preloadAdId").takeIf { it.isNotEmpty() },
            json.optBoolean("needExpansion"),
            if (json.has("arpuThreshold") && !json.isNull("arpuThreshold")) json.optDouble("arpuThreshold").toFloat() else null,
            json.optInt("expansionIpuCount")
        )
    }
}
