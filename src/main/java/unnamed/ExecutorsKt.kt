package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Returns the dispatcher this executor wraps, or a new dispatcher running on this executor.
 */
@JvmName("from")
public fun Executor.asCoroutineDispatcher(): CoroutineDispatcher =
    (this as? DispatcherExecutor)?.dispatcher
        ?: ExecutorCoroutineDispatcherImpl(this)

/**
 * Returns the executor of this dispatcher, or a new executor that dispatches to it.
 */
public fun CoroutineDispatcher.asExecutor(): Executor =
    (this as? ExecutorCoroutineDispatcher)?.executor ?: DispatcherExecutor(this)

/**
 * Wraps this executor service in a new dispatcher.
 */
@JvmName("from")
public fun ExecutorService.asCoroutineDispatcher(): ExecutorCoroutineDispatcher =
    ExecutorCoroutineDispatcherImpl(this)
