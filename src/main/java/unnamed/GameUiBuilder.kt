package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.GameExpansionDialog
import com.daltatix.yhyyb.game.bussiness.container.GameExpansionInfoDialog
import com.daltatix.yhyyb.game.bussiness.widget.BlindBoxFloatEnter
import com.daltatix.yhyyb.game.bussiness.widget.DragAutoHideViewLayout
import com.daltatix.yhyyb.game.bussiness.widget.ExpansionFloatEnter

/**
 * The floating UI over a running game, in the container's custom model layer: the more button, the
 * task-frame entry once the game has loaded, the blind-box entry while the ad arpu has reached its
 * threshold, the expansion dialog and the expansion float entry.
 */
abstract class GameUiBuilder(protected val context: Context) {
    private var expansionFloat: ExpansionFloatEnter? = null
    private var blindBox: BlindBoxFloatEnter? = null
    private var blindBoxClosed = false
    private var taskEntry: DragAutoHideViewLayout? = null

    protected abstract fun onMoreClick()

    protected abstract fun onTaskFrameClick()

    fun attachCustomModel(container: ViewGroup, request: GameRequest) {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_custom_model, container, true)
        container.findViewById<View>(R.id.tvMore)?.setOnClickListener { onMoreClick() }
        expansionFloat = container.findViewById(R.id.expansionFloat)
        blindBox = container.findViewById(R.id.blindBoxFloat)
        taskEntry = container.findViewById<DragAutoHideViewLayout>(R.id.taskEntry)?.apply {
            onClick = View.OnClickListener { onTaskFrameClick() }
        }
    }

    fun onGameFinished() {
        taskEntry?.apply {
            visibility = View.VISIBLE
            startAutoHide()
        }
    }

    fun onSyncTaskSuccess(request: GameRequest, result: SyncTaskResult) {
        taskEntry?.findViewById<TextView>(R.id.tvTaskEntry)?.text =
            if (result.isFinished) "领取" else "${result.progress}/${result.target}"
    }

    fun onFloatExpansion(request: GameRequest, bean: ExpansionDebateWindowsBean) {
        expansionFloat?.show(bean.expireTime - System.currentTimeMillis(), bean.amount) {
            GameExpansionInfoDialog.show(context, bean)
        }
    }

    fun onBallExpansion(request: GameRequest, bean: ExpansionDebateWindowsBean) {
        GameExpansionDialog.show(context, request, bean, object : GameExpansionDialog.ExpansionCallback {
            override fun onExpansionFinish() = showFloatAfterFinish(request)
        })
    }

    /** Once extracted, the backend holds the reward's expiry, which the float entry counts down. */
    private fun showFloatAfterFinish(request: GameRequest) {
        ExpansionService.query(request.appId, object : ExpansionService.Callback<ExpansionDebateWindowsBean?> {
            override fun onResult(success: Boolean, result: ExpansionDebateWindowsBean?, msg: String?, detail: String?) {
                if (result != null && result.hasReceived() && !result.hasUsed() && result.expireTime > System.currentTimeMillis()) {
                    onFloatExpansion(request, result)
                }
            }
        })
    }

    /** The blind box shows while the threshold is reached, until the user closes it. */
    fun onArpuThresholdReached(isReached: Boolean) {
        val box = blindBox ?: return
        if (!isReached) {
            box.unbindAndHide()
        } else if (!blindBoxClosed && box.visibility != View.VISIBLE) {
            box.show({ onTaskFrameClick() }, {
                blindBoxClosed = true
                box.unbindAndHide()
            })
        }
    }

    fun onDestroy() {
        expansionFloat?.reset()
        blindBox?.unbindAndHide()
        GameExpansionDialog.dismissWeakDialog()
    }
}
