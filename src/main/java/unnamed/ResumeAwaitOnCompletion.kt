@file:Suppress("DEPRECATION_ERROR")
package unnamed

import kotlinx.coroutines.JobSupport

internal class ResumeAwaitOnCompletion<T>(
    job: JobSupport,
    private val continuation: wc2<T>
) : pf2<JobSupport>(job) {
    override fun g0(cause: Throwable?) {
        val state = d.v0()
        if (zd2.b() && state is ef2) {
            throw AssertionError()
        }
        if (state is id2) {
            // completed exceptionally
            continuation.y(state.a, 0)
        } else {
            // otherwise, simply resume with the result
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(qf2.h(state) as T))
        }
    }

    override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}
