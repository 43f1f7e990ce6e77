/*
 * Stand-ins for kotlinx.coroutines job internals under the names the SDK build gave them: the job
 * and await completion nodes (JobNode, pf2), ChildHandle, ChildJob, the awaiting continuation
 * (wc2), the job-state types (ef2 incomplete, id2 completed exceptionally, qf2 unboxing), the
 * assertion switch (zd2) and the JobSupport members h0 (childCancelled) and v0 (state). They hand
 * on to kotlinx-coroutines 1.7.3's public API.
 */
@file:Suppress("DEPRECATION_ERROR") // kotlinx.coroutines.JobSupport is public but marked internal API
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.JobSupport

/** A completion handler bound to its job: hand it to the job's invokeOnCompletion. */
abstract class JobNode<J>(@JvmField val job: J) : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}

interface ChildHandle {
    fun childCancelled(cause: Throwable): Boolean

    fun onParentCancelled(cause: Throwable?)
}

interface ChildJob {
    fun parentCancelled(parentJob: JobSupport)
}

/** A completion handler bound to its job [d]; invoking it runs [g0]. */
abstract class pf2<J>(@JvmField val d: J) : (Throwable?) -> Unit {
    abstract fun g0(cause: Throwable?)

    override fun invoke(cause: Throwable?) = g0(cause)
}

/** The continuation of an await; [y] resumes it with an exception (the mode is not used). */
class wc2<T>(private val delegate: Continuation<T>) : Continuation<T> by delegate {
    fun y(exception: Throwable, resumeMode: Int) = delegate.resumeWithException(exception)
}

object zd2 {
    private val assertionsEnabled = JobSupport::class.java.desiredAssertionStatus()

    @JvmStatic
    fun b(): Boolean = assertionsEnabled
}

/** The state of a job that has not completed. */
interface ef2

class id2(@JvmField val a: Throwable)

object qf2 {
    /** v0 gives a completed job's value as it is, so there is nothing to unwrap. */
    @JvmStatic
    fun h(state: Any?): Any? = state
}

private object Incomplete : ef2

internal fun JobSupport.h0(cause: Throwable): Boolean = childCancelled(cause)

/** ef2 while the job runs; id2 with the cause when it failed or was cancelled; else its value. */
internal fun JobSupport.v0(): Any? = when {
    !isCompleted -> Incomplete
    this is Deferred<*> -> getCompletionExceptionOrNull()?.let(::id2) ?: getCompleted()
    isCancelled -> id2(getCancellationException())
    else -> Unit
}
