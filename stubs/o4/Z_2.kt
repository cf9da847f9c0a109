package o4

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Stand-in for a renamed coroutine library class (a coroutine context element) whose real class cannot be told from the code. */
open class Z_2 : AbstractCoroutineContextElement(Z_2) {
	companion object Key : CoroutineContext.Key<Z_2>
}
