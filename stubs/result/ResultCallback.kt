// Stand-in for a renamed library interface: receives an activity result.
package result

interface ResultCallback {
    fun onActivityResult(result: Any?)
}
