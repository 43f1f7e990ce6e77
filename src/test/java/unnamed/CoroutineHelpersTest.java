/*
 * Plain JUnit tests, without Robolectric, of kotlinx.coroutines classes called from Java:
 * converting between executors and dispatchers, the empty context, the shared handle for completed
 * jobs, ResumeAwaitOnCompletion and ChildHandleNode. Kotlin suspend blocks are written as Java
 * lambdas that take a scope and a continuation.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlinx.coroutines.*;

import org.junit.Test;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.*;

public class CoroutineHelpersTest {

    @Test
    public void executorAndDispatcherRoundTripAndRunCoroutinesOnTheExecutor() throws Exception {
        // A single thread with a known name shows which thread ran the coroutine.
        ExecutorService pool = Executors.newSingleThreadExecutor(r -> new Thread(r, "h5-pool"));
        CoroutineDispatcher dispatcher = ExecutorsKtKt.from((Executor) pool);
        // Turning the dispatcher back into an executor gives the same pool object, not a wrapper.
        assertSame(pool, ExecutorsKtKt.asExecutor(dispatcher));
        // runBlocking on this dispatcher runs the block on the pool thread and returns the
        // thread's name.
        String thread = BuildersKt.runBlocking(dispatcher, (scope, cont) -> Thread.currentThread().getName());
        assertTrue(thread.startsWith("h5-pool"));
        pool.shutdown();

        CoroutineDispatcher oneAtATime = Dispatchers.getDefault().limitedParallelism(1);
        // The reverse round trip, from dispatcher to executor and back, also gives back the same
        // dispatcher.
        assertSame(oneAtATime, ExecutorsKtKt.from(ExecutorsKtKt.asExecutor(oneAtATime)));
    }

    @Test
    public void emptyContextAndSharedHandle() {
        assertSame(EmptyCoroutineContext.INSTANCE, EmptyContext.INSTANCE.getCoroutineContext());
        CompletableJob done = JobKt.Job((Job) null);
        done.complete();
        // Once the job is complete, registering a handler gives back the shared handle.
        assertSame(SharedHandleHolderKt.getSharedHandle(), done.invokeOnCompletion(cause -> Unit.INSTANCE));
    }

    /** What ResumeAwaitOnCompletion hands the awaiting continuation, once the job completes. */
    private static Object[] awaitVia(CompletableDeferred<String> deferred) {
        // A one-slot array records whatever reaches resumeWith.
        Object[] resumed = new Object[1];
        // The cast is needed because the node-taking invokeOnCompletion used here is reached
        // through JobSupport.
        JobSupport job = (JobSupport) deferred;
        job.invokeOnCompletion(new ResumeAwaitOnCompletion<>(job, new CancellableContinuationImpl<>(new Continuation<String>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { resumed[0] = result; }
        })));
        return resumed;
    }

    @Test
    public void resumeAwaitOnCompletionResumesWithTheValueOrTheException() {
        CompletableDeferred<String> value = CompletableDeferredKt.CompletableDeferred((Job) null);
        CompletableDeferred<String> failed = CompletableDeferredKt.CompletableDeferred((Job) null);
        Object[] resumed = awaitVia(value);
        Object[] resumedFailure = awaitVia(failed);
        // Nothing is resumed until the deferred completes.
        assertNull(resumed[0]);
        value.complete("done");
        assertEquals("done", resumed[0]);
        // A failure reaches the continuation as a failed Result, which throwOnFailure rethrows
        // with the original exception.
        failed.completeExceptionally(new IllegalStateException("boom"));
        try {
            ResultKt.throwOnFailure(resumedFailure[0]);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
        }
    }

    @Test
    public void childHandleNodeCancelsTheChildWhenTheParentIsCancelled() {
        JobSupport parent = (JobSupport) JobKt.Job((Job) null);
        Job child = JobKt.Job((Job) null);
        ChildHandleNode node = new ChildHandleNode(parent, parentJob -> child.cancel(null));
        parent.invokeOnCompletion(node);
        assertFalse(child.isCancelled());

        // childCancelled cancels the parent. The parent's completion then runs the node's
        // callback, which cancels the child.
        node.childCancelled(new IllegalStateException("child failed"));
        assertTrue(parent.isCancelled());
        assertTrue(child.isCancelled());
    }
}
