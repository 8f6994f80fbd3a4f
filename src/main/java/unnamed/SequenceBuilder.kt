/*
 * Builds lazy sequences from a suspending block. Each iterator call starts a fresh iterator whose
 * coroutine is created unstarted, with the SequenceBuilderIterator as receiver and completion.
 */
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

fun <T> sequence(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = Sequence {
    iterator(block)
}

fun <T> iterator(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): Iterator<T> =
    SequenceBuilderIterator<T>().apply {
        nextStep = block.createCoroutineUnintercepted(receiver = this, completion = this)
    }
