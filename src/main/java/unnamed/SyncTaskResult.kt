package unnamed

import org.json.JSONObject

/** A task progress the H5 game has synced: the task, how far it is, and whether it is done. */
class SyncTaskResult(val taskId: String, val progress: Int, val target: Int) {

    val isFinished: Boolean
        get() = target in 1..progress

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): SyncTaskResult =
            SyncTaskResult(json.optString("taskId"), json.optInt("progress"), json.optInt("target"))
    }
}
