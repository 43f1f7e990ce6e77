package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmName

/**
 * Returns the dispatcher this executor wraps, or a new dispatcher running on this executor.
 */
@JvmName("from")
public fun Executor.asCoroutineDispatcher(): rd2 =
    (this as? ke2)?.a
        ?: af2(this)

/**
 * Returns the executor of this dispatcher, or a new executor that dispatches to it.
 */
public fun rd2.asExecutor(): Executor =
    (this as? ye2)?.G() ?: ke2(this)

/**
 * Wraps this executor service in a new dispatcher.
 */
@JvmName("from")
public fun ExecutorService.asCoroutineDispatcher(): ye2 =
    af2(this)
