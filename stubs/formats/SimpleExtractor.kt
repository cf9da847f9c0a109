// Stand-in for a renamed media library extractor.
package formats

class SimpleExtractor : containers.NoStreamExtractor()
