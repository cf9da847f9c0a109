// Stand-in for a renamed media library interface: one extractor made by an ExtractorCreator.
package extractor

interface UserAgentListener
