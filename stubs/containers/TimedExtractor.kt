// Stand-in for a renamed media library extractor (timed stream): keeps what it is built with.
package containers

import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory

class TimedExtractor(
    val mode: Int,
    val parserFactory: SubtitleParser.Factory,
    val timeOffset: TimestampAdjuster,
    val readerFactory: DefaultTsPayloadReaderFactory
) : NoStreamExtractor()
