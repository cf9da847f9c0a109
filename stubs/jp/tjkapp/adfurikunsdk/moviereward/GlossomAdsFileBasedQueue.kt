// Stand-in for the mediation SDK's event queue kept in a file: the events it holds and its file path.
package jp.tjkapp.adfurikunsdk.moviereward

import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue

class GlossomAdsFileBasedQueue(val filePath: String) : ConcurrentLinkedQueue<JSONObject>() {
    interface OnQueueRestoreCompleteListener {
        fun onComplete()
    }
}
