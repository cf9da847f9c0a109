// Stand-in for the banner SDK's banner size: width and height in dp, read from "WIDTHxHEIGHT".
package jp.obvanex.sdk.android.v2.banner

class MaioBannerSize(val width: Int, val height: Int) {
    override fun toString(): String = "${width}x$height"

    companion object {
        @JvmStatic
        fun fromString(value: String): MaioBannerSize? {
            val parts = value.split('x')
            val width = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return null
            val height = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: return null
            return if (parts.size == 2) MaioBannerSize(width, height) else null
        }
    }
}
