// Stand-in for a renamed media library interface: decides on a frame from its header bytes.
package metadata

interface FramePredicate {
    fun evaluate(param1: Int, param2: Int, param3: Int, param4: Int, param5: Int): Boolean
}
