/*
 * Stand-ins for kotlinx.coroutines' internal job types, which the completion nodes need by name:
 * JobNode, ChildHandle, ChildJob, CancellableContinuationImpl (the awaiting continuation), the
 * job-state types (Incomplete, CompletedExceptionally, unboxState), ASSERTIONS_ENABLED and
 * JobSupport's state. They hand on to kotlinx-coroutines 1.7.3's public API.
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

/** The continuation of an await (the resume mode is not used). */
class CancellableContinuationImpl<T>(private val delegate: Continuation<T>) : Continuation<T> by delegate {
    fun resumeWithExceptionMode(exception: Throwable, mode: Int) = delegate.resumeWithException(exception)
}

internal val ASSERTIONS_ENABLED = JobSupport::class.java.desiredAssertionStatus()

/** The state of a job that has not completed. */
interface Incomplete

class CompletedExceptionally(@JvmField val cause: Throwable)

/** state gives a completed job's value as it is, so there is nothing to unwrap. */
internal fun Any?.unboxState(): Any? = this

private object Running : Incomplete

/** Incomplete while the job runs; CompletedExceptionally when it failed or was cancelled; else its value. */
internal val JobSupport.state: Any?
    get() = when {
        !isCompleted -> Running
        this is Deferred<*> -> getCompletionExceptionOrNull()?.let(::CompletedExceptionally) ?: getCompleted()
        isCancelled -> CompletedExceptionally(getCancellationException())
        else -> Unit
    }
