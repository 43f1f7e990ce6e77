package unnamed

import android.util.Log

/** The log calls of the Kotlin code (X5 and the game container), written to android.util.Log. */
object X5Logger {
    private const val TAG = "Wan"

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun debug(msg: String) = debug(TAG, msg)

    @JvmStatic
    fun info(msg: String) = info(TAG, msg)

    @JvmStatic
    fun error(msg: String) = error(TAG, msg)

    @JvmStatic
    fun e(msg: String) = error(TAG, msg)
}
