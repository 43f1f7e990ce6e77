/*
 * Stand-ins for kotlinx.coroutines types under the names the SDK build gave them: ContextProvider
 * (a scope's context), SharedHandles (kotlinx's shared no-op handle), rj2 (a linked-list node of
 * kotlinx) and ph2 (a channel's closed token).
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonDisposableHandle
import kotlinx.coroutines.internal.LockFreeLinkedListNode

interface ContextProvider {
    val context: CoroutineContext
}

object SharedHandles {
    @JvmField
    val instance: DisposableHandle = NonDisposableHandle
}

abstract class rj2 : LockFreeLinkedListNode()

class ph2<E>
