package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate

import unnamed.GameRequest
import unnamed.GameWebRequestInterceptor

/** Makes the request interceptor of a game page. */
class GameWebRequestDelegateFactory private constructor() {

    /** Null when the game has no http(s) page to load. */
    fun createInterceptor(request: GameRequest): GameWebRequestInterceptor? {
        val url = request.gameInfo?.url ?: return null
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null
        return GameWebRequestInterceptor(request.appId, url.substringBeforeLast('/') + "/")
    }

    companion object {
        private val instance = GameWebRequestDelegateFactory()

        @JvmStatic
        fun getInstance(): GameWebRequestDelegateFactory = instance
    }
}
