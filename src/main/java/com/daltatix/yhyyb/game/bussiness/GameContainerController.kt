package com.daltatix.yhyyb.game.bussiness

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.splash.SplashActivity

/** What the game page asks of the app around it. */
class GameContainerController private constructor() {

    /**
     * Pins a desktop shortcut that starts the game as SplashActivity.launchWithGame does (a
     * shortcut cold start). The entry path is not part of it: the game's info gives it again when
     * the game opens.
     */
    fun addShortcut(context: Context, appId: String, appName: String, entryPath: String) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ToastUtils.showShort("当前桌面不支持添加快捷方式")
            return
        }
        val intent = Intent(context, SplashActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("gameAppId", appId)
            .putExtra("gameName", appName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val shortcut = ShortcutInfoCompat.Builder(context, "game_$appId")
            .setShortLabel(appName.ifEmpty { appId })
            .setIcon(IconCompat.createWithResource(context, R.drawable.wan_game_business_ic_game))
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }

    companion object {
        private val instance = GameContainerController()

        @JvmStatic
        fun getInstance(): GameContainerController = instance
    }
}
