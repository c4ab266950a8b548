/*
 * Runs a suspending block that takes a receiver at once on the calling thread, without
 * dispatching, in two ways. The first sets the completion's thread context for the block's
 * synchronous part. It then hands the result to the completion, whether the block returns, throws
 * or suspends and resumes later. The second uses the scope coroutine itself as the continuation
 * and turns a thrown exception into an exceptional state. It finishes the coroutine through
 * makeCompletingOnce and returns the value directly or COROUTINE_SUSPENDED.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R : Any?, T> (suspend R.() -> T).startCoroutineUndispatched(
    received: R,
    completion: Continuation<T>,
) {
    val actualCompletion = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        // The context covers only the synchronous part of the block, and finally restores it even
        // when the block throws, before the catch resumes the completion.
        val oldState = updateThreadContext(context, null)
        try {
            if (this is SuspendLambda) {
                @Suppress("UNCHECKED_CAST")
                (this as Function2<R, Continuation<T>, Any?>).invoke(received, actualCompletion)
            } else {
                startCoroutineUninterceptedOrReturn(received, actualCompletion)
            }
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // A failure goes to the completion rather than the caller, and return skips the success
        // path below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }

    // A suspended block resumes the completion by itself later.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Starts the given [block] immediately in this coroutine, undispatched, and returns its result,
 * or [COROUTINE_SUSPENDED] if it suspended or still waits for its children.
 */
public fun <R : Any?, T> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result =
        try {
            if (block is SuspendLambda) {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
            } else {
                block.startCoroutineUninterceptedOrReturn(receiver, this)
            }
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // While children still run, the coroutine finishes later, so the caller gets a suspension
    // rather than a value.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause

    return state.unboxState()
}
