// Stand-in for the banner SDK's version: the SDK's own version number (package v2).
package jp.obvanex.sdk.android.v2

class Version private constructor(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String?
) {
    override fun toString(): String =
        "$major.$minor.$patch" + (preRelease?.let { "-$it" } ?: "")

    companion object {
        private val instance = Version(2, 0, 0, null)

        @JvmStatic
        fun getInstance(): Version = instance
    }
}
