// Stand-in for a renamed media library extractor: keeps the subtitle parser factory and flags it is built with.
package streams

import extractor.UserAgentListener
import subtitles.SubtitleDefaults

class OrderedRunnable(val parserFactory: SubtitleDefaults, val flags: Int) : UserAgentListener
