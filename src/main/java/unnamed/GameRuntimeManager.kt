package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.container.GameExpansionDialog
import com.lxj.xpopup.core.BasePopupView

/** What a game leaves on its activity while it runs; released when the game page goes. */
object GameRuntimeManager {

    /** Dismisses the game's popups still laid over the activity (which may outlive the game). */
    @JvmStatic
    fun release(activity: Activity?) {
        GameExpansionDialog.dismissWeakDialog()
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        (0 until decor.childCount).map { decor.getChildAt(it) }
            .filterIsInstance<BasePopupView>()
            .forEach { it.dismiss() }
    }
}
