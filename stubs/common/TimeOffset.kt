// Stand-in for a renamed media library class: a timestamp offset in microseconds.
package common

class TimeOffset(val offsetUs: Long)
