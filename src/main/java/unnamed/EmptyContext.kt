package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContext : ContextProvider {
    /**
     * Every read yields EmptyCoroutineContext, so this provider adds no context elements.
     */
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
