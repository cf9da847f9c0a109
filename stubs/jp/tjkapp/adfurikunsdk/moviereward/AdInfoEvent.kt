// Stand-in for the mediation SDK's ad info event setting: an event type and its interval in seconds.
package jp.tjkapp.adfurikunsdk.moviereward

class AdInfoEvent(val eventType: EventType, val interval: Int) {
    enum class EventType {
        AD_NOFILL;

        val key: String get() = name
    }
}
