package com.daltatix.yhyyb.game.bussiness.container

import org.json.JSONObject
import unnamed.ApiClient
import unnamed.DebugConfig
import unnamed.GameExpansionAdController
import unnamed.GameInfo
import unnamed.GameRequest

/**
 * The game page's link to the backend and to the ad controller: asks the backend for the game's
 * info, then hands the request to the page and makes the game's ad/expansion controller, which
 * the bridge's ad calls go to.
 */
class GameContainerBridgeInterfaceProxy(private val fragment: GameContainerFragment) {
    private var gameRequest: GameRequest? = null
    private var adController: GameExpansionAdController? = null
    private var released = false

    /** The request whose game info has arrived; null before that. */
    fun getGameRequest(): GameRequest? = gameRequest

    fun getAdController(): GameExpansionAdController? = adController

    fun sendGameRequest(runType: String, request: GameRequest) {
        released = false
        val body = JSONObject().put("appId", request.appId).put("runType", runType)
        ApiClient.postAsync("/api/game/info", body) { success, data, error ->
            if (released) return@postAsync
            if (success && data != null) {
                request.gameInfo = GameInfo.parse(data)
                gameRequest = request
                adController?.releaseAds()
                adController = GameExpansionAdController.create(request, fragment)
                fragment.onRequestGameSuccess(request)
            } else {
                fragment.onRequestGameFailed(error ?: "游戏信息获取失败")
            }
        }
    }

    /** The embedded game's task-frame entry was tapped. */
    fun onTaskFrameClick() {
        val request = gameRequest ?: return
        val context = fragment.context ?: return
        DebugConfig.getTaskManager()
            ?.showTaskFrame(context, request.gameInfo?.appType ?: -1, request.appId, request.appName, false)
    }

    fun onPause() {
        if (fragment.bGameLoaded) fragment.sensorNeedTimeCy("pause")
    }

    /** The page is going: answers still on their way are dropped and the ads are released. */
    fun release() {
        released = true
        adController?.releaseAds()
        adController = null
    }
}
