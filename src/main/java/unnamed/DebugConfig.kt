package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity

/**
 * The game side's view of the app settings: the debug switch, the config id the per-game stores
 * are kept under, the X5 init listeners, and the task manager (there once a game has launched).
 */
object DebugConfig {
    private var taskManager: GameTaskManager? = null

    @JvmStatic
    fun isDebug(): Boolean = SwitchConfig.isDebugMode()

    /** Called when a game has finished its first load. */
    @JvmStatic
    fun initialize() {
        if (taskManager == null) taskManager = GameTaskManager()
    }

    @JvmStatic
    fun getTaskManager(): GameTaskManager? = taskManager

    /** A copy, so that a listener may unregister itself while being told. */
    @JvmStatic
    fun x5InitListeners(): List<X5InitCallback> = ArrayList(X5Manager.getInstance().getInitCallbacks())

    @JvmStatic
    fun currentConfig(): String = SwitchConfig.getChannelId()
}

/** Opens a game's task frame: the backend's task page for the game. */
class GameTaskManager {
    fun showTaskFrame(context: Context, appType: Int, appId: String, appName: String, isFirstLoad: Boolean) {
        val url = Uri.parse(ApiClient.getBaseUrl() + "/games/tasks").buildUpon()
            .appendQueryParameter("appId", appId)
            .appendQueryParameter("appType", appType.toString())
            .appendQueryParameter("first", isFirstLoad.toString())
            .build().toString()
        val intent = Intent(context, GameWebActivity::class.java)
            .putExtra("url", url)
            .putExtra("title", appName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
