/*
 * Completion handler that resumes a waiting continuation once its job finishes: exceptional
 * completion resumes it with the stored cause, and any other final state is unboxed and returned
 * as the result.
 */
@file:Suppress("DEPRECATION_ERROR")
package unnamed

import kotlinx.coroutines.JobSupport

internal class ResumeAwaitOnCompletion<T>(
    job: JobSupport,
    private val continuation: CancellableContinuationImpl<T>
) : JobNode<JobSupport>(job) {
    override fun invoke(cause: Throwable?) {
        val state = job.state
        // The handler must only run after the job completes, so an incomplete state is a broken
        // precondition; the check runs only with assertions enabled.
        if (ASSERTIONS_ENABLED && state is Incomplete) {
            throw AssertionError()
        }
        if (state is CompletedExceptionally) {
            // completed exceptionally
            continuation.resumeWithExceptionMode(state.cause, 0)
        } else {
            // otherwise, simply resume with the result
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(state.unboxState() as T))
        }
    }

    override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}
