// Stand-in for a renamed media library extractor (timed stream): keeps what it is built with.
package containers

import common.TimeOffset
import readers.PayloadReaderFactory
import subtitles.SubtitleDefaults

class TimedExtractor(
    val mode: Int,
    val parserFactory: SubtitleDefaults,
    val timeOffset: TimeOffset,
    val readerFactory: PayloadReaderFactory
) : extractor.UserAgentListener
