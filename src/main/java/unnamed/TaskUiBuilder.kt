package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The floating UI of a task game: a tap on the task entry posts firstLoadState, true on the first
 * open of the task frame in this game run and false after.
 */
class TaskUiBuilder(context: Context, private val callback: Callback) : GameUiBuilder(context) {

    interface Callback {
        fun onMoreClick()
    }

    private val taskFrameState = MutableLiveData<Boolean>()
    val firstLoadState: LiveData<Boolean> get() = taskFrameState

    override fun onMoreClick() = callback.onMoreClick()

    override fun onTaskFrameClick() {
        taskFrameState.value = taskFrameState.value == null
    }
}
