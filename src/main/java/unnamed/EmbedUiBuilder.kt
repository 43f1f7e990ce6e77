package unnamed

import android.content.Context

/** The floating UI of an embedded game: the task frame opens through the callback. */
class EmbedUiBuilder(context: Context, private val callback: Callback) : GameUiBuilder(context) {

    interface Callback {
        fun onMoreClick()

        fun onTaskFrameClick()
    }

    override fun onMoreClick() = callback.onMoreClick()

    override fun onTaskFrameClick() = callback.onTaskFrameClick()
}
