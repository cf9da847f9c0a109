// Stand-in for a renamed media library extractor.
package tracks

class FallbackExtractor : containers.NoStreamExtractor()
