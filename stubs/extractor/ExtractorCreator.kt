// Stand-in for a renamed media library interface: a factory of extractors.
package extractor

interface ExtractorCreator {
    fun createExtractors(): Array<UserAgentListener>
}
