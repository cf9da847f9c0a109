// Stand-in for a renamed media library class: the shared default subtitle parser factory.
package subtitles

class SubtitleDefaults {
    companion object {
        @JvmField
        val parserFactory = SubtitleDefaults()
    }
}
