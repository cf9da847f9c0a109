// Stand-in for a renamed media library extractor.
package tracks

class FallbackExtractor : extractor.UserAgentListener
