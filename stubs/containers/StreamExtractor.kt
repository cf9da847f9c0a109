// Stand-in for a renamed media library extractor.
package containers

class StreamExtractor : NoStreamExtractor()
