// Stand-in for a renamed media library interface: calls one listener of a listener set.
package common

interface EventInvoker {
    fun invoke(param: Any?)
}
