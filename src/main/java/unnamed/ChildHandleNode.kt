/*
 * Links childJob to job: a cancellation the child reports goes to job's childCancelled, and
 * invoking the node tells the child that job was cancelled.
 */
@file:Suppress("DEPRECATION_ERROR")
package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.JobSupport

internal class ChildHandleNode(
    parent: JobSupport,
    @JvmField val childJob: ChildJob
) : JobNode<JobSupport>(parent), ChildHandle {

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)

    override fun onParentCancelled(cause: Throwable?) {
        childJob.parentCancelled(job)
    }

    /**
     * The cause is dropped; only job is passed to the child.
     */
    override fun invoke(cause: Throwable?) = onParentCancelled(cause)

    override fun toString(): String = "ChildHandle[${childJob}]"
}
