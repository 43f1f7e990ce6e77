package unnamed

import org.json.JSONObject

/** The backend client of the expansion reward: a game's query, extract and first-ecpm report. */
object ExpansionService {

    interface Callback<T> {
        /** On the main thread; on failure result is null/false and detail holds the error. */
        fun onResult(success: Boolean, result: T, msg: String?, detail: String?)
    }

    fun query(appId: String, callback: Callback<ExpansionDebateWindowsBean?>) =
        post("/api/expansion/query", JSONObject().put("appId", appId), callback, null) {
            ExpansionDebateWindowsBean.parse(it)
        }

    fun extract(appId: String, callback: Callback<Boolean>) =
        post("/api/expansion/extract", JSONObject().put("appId", appId), callback, false) { true }

    fun reportFirstEcpm(appId: String, ecpm: Int, callback: Callback<Boolean>) =
        post("/api/expansion/first-ecpm", JSONObject().put("appId", appId).put("ecpm", ecpm), callback, false) { true }

    private fun <T> post(path: String, body: JSONObject, callback: Callback<T>, failed: T, read: (JSONObject?) -> T) {
        ApiClient.postAsync(path, body) { success, data, error ->
            if (success) callback.onResult(true, read(data), data?.toString(), null)
            else callback.onResult(false, failed, null, error)
        }
    }
}
