/*
 * Shares NonDisposableHandle; the opt-in permits this internal coroutines API.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonDisposableHandle

val sharedHandle = NonDisposableHandle
