/*
 * Stand-ins for kotlinx.coroutines' internal dispatcher types, which ExecutorsKt needs by name:
 * DispatcherExecutor (a dispatcher seen as an executor) and ExecutorCoroutineDispatcherImpl (an
 * executor seen as a dispatcher). kotlinx-coroutines 1.7.3 runs them.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asExecutor as kotlinxExecutor

class DispatcherExecutor(@JvmField val dispatcher: CoroutineDispatcher) : Executor by dispatcher.kotlinxExecutor()

class ExecutorCoroutineDispatcherImpl(override val executor: Executor) : ExecutorCoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun toString(): String = executor.toString()
}
