// Stand-in for a renamed media library class (payload reader factory): keeps the formats and flags it is built with.
package readers

class PayloadReaderFactory(val formats: List<Any?>, val flags: Int)
