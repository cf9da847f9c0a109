// Stand-in for the mediation SDK's application log sender: with no server, it keeps "event appId" lines.
package jp.tjkapp.adfurikunsdk.moviereward

object AdfurikunApplicationLogSender {
    val sent = mutableListOf<String>()

    fun sendApplicationLog(event: String, appId: String?) {
        sent.add("$event $appId")
    }
}
