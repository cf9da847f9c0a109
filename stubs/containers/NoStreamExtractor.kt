// Stand-in base of the media library extractors below whose real classes cannot be told from the code:
// it recognises no stream, so a factory that offers one falls through to the next.
package containers

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder

abstract class NoStreamExtractor : Extractor {
    override fun sniff(input: ExtractorInput) = false
    override fun init(output: ExtractorOutput) {}
    override fun read(input: ExtractorInput, seekPosition: PositionHolder) = Extractor.RESULT_END_OF_INPUT
    override fun seek(position: Long, timeUs: Long) {}
    override fun release() {}
}
