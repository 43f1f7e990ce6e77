package unnamed

import org.json.JSONObject

/** The Kotlin code's names for EventReporter.report. */
object StatisticsReporter {
    @JvmStatic
    fun report(event: String, properties: JSONObject) = EventReporter.report(event, properties)

    @JvmStatic
    fun track(event: String, properties: JSONObject) = EventReporter.report(event, properties)

    @JvmStatic
    fun trackEvent(event: String, properties: JSONObject) = EventReporter.report(event, properties)

    /** A game page's activity status with the game's app-start value. */
    @JvmStatic
    fun reportStatus(status: String, appId: String, appName: String, appStart: Any?) {
        report(
            "game_status", JSONObject().put("activity_status", status).put("app_id", appId)
                .put(EventReporter.APP_NAME, appName).put("app_start", appStart)
        )
    }
}
