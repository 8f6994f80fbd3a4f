/*
 * The iterator is also the block's scope and its completion continuation. yield stores a value and
 * parks the block in nextStep, and resumeWith marks the end. ready means a value waits to be
 * taken, and done means the block has returned.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Runs the builder block step by step: each hasNext resumes it until it yields a value or ends.
 */
class SequenceBuilderIterator<T> : SequenceScope<T>(), Iterator<T>, Continuation<Unit> {
    private var ready = false
    private var done = false
    private var nextValue: T? = null
    var nextStep: Continuation<Unit>? = null

    override fun hasNext(): Boolean {
        // Calling hasNext again while a value waits returns true without resuming the block.
        while (!ready && !done) {
            // nextStep is always set here, because iterator() installs it before the first call
            // and yield sets it again each time it suspends.
            val step = nextStep!!
            nextStep = null
            step.resume(Unit)
        }
        return ready
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Clearing ready makes the next hasNext resume the block for another value.
        ready = false
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }

    override suspend fun yield(value: T) {
        nextValue = value
        ready = true
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        // An exception thrown by the block is rethrown here, which takes it out through
        // step.resume in hasNext to the consumer, and done stays false.
        result.getOrThrow()
        done = true
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
