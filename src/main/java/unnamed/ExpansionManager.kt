package unnamed

/** The expansion client of the running game; GameControllerBase binds it to its game. */
object ExpansionManager {

    interface Callback<T> : ExpansionService.Callback<T>

    var appId = ""

    fun queryExpansion(callback: Callback<ExpansionDebateWindowsBean?>) = ExpansionService.query(appId, callback)

    fun reportFirstEcpm(ecpm: Int, callback: Callback<Boolean>) = ExpansionService.reportFirstEcpm(appId, ecpm, callback)
}
