/*
 * Abstract lock-free list node whose subclasses supply resume operations, with separate try and
 * completing steps for normal and closed resumption.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class ResumeToken : LockFreeLinkedListNode() {
    abstract fun tryResume(): Any?

    abstract fun completeResume(token: Any)

    abstract fun tryResumeClosed(idempotent: Any?): Any?

    abstract fun resumeClosed(closed: Closed<*>)
}
