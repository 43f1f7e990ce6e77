/*
 * Stand-ins for kotlinx.coroutines dispatcher types under the names the SDK build gave them:
 * rd2 is CoroutineDispatcher, ye2 ExecutorCoroutineDispatcher (G = its executor), ke2 a dispatcher
 * seen as an executor, af2 an executor seen as a dispatcher. kotlinx-coroutines 1.7.3 runs them.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asExecutor as kotlinxExecutor

typealias rd2 = CoroutineDispatcher

typealias ye2 = ExecutorCoroutineDispatcher

fun ye2.G(): Executor = executor

class ke2(@JvmField val a: rd2) : Executor by a.kotlinxExecutor()

class af2(override val executor: Executor) : ye2() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun toString(): String = executor.toString()
}
