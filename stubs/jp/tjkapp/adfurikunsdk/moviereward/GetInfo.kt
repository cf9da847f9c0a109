package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Stand-in for the mediation SDK's ad info request. With no ad server, the ad info of an app id
 * is a setting: the JSON file adfurikun/<app id>.json in the app's files dir (written by the app
 * or a test), or else the same path in the app's assets (shipped with the app), parsed by AdInfo.
 * Each getAdInfo() or forceUpdate() reads it anew and tells the listener on the caller's thread;
 * the last one read is the cache.
 */
class GetInfo(val appId: String, val tag: String?, val adType: Int, val sessionId: String, val options: Bundle?) {
    enum class ApiType { GET_INFO }

    interface GetInfoListener {
        fun updateSuccess(adInfo: AdInfo?)
        fun updateFail(failType: Int, reason: String?, apiType: ApiType, e: Exception?)
    }

    private var listener: GetInfoListener? = null
    val g: GetInfoListener? get() = listener
    private var adInfoCache: AdInfo? = null
    var loadId: String? = null
        private set

    fun setGetInfoListener(listener: GetInfoListener?) {
        this.listener = listener
    }

    fun getAdInfoCache(): AdInfo? = adInfoCache

    fun getAdInfo() = forceUpdate()

    fun forceUpdate() {
        val adInfo = try {
            AdInfo(JSONObject(readSetting()))
        } catch (e: Exception) {
            listener?.updateFail(0, e.toString(), ApiType.GET_INFO, e)
            return
        }
        adInfoCache = adInfo
        listener?.updateSuccess(adInfo)
    }

    fun createLoadId() {
        loadId = UUID.randomUUID().toString()
    }

    fun destroy() {
        listener = null
        adInfoCache = null
    }

    /** A running update: its failure (type a, reason b, API g, error c); a() stops it and d() ends it. */
    class GetInfoUpdateTask(@JvmField val a: Int, @JvmField val b: String?, @JvmField val g: ApiType, @JvmField val c: Exception?) {
        @JvmField var d = false
        var stopped = false

        fun a() { stopped = true }

        fun d() { d = true }
    }

    private fun readSetting(): String {
        val context = AdfurikunSdk.getAppContext() ?: throw IllegalStateException("the SDK has no context")
        val name = "adfurikun/$appId.json"
        val file = File(context.filesDir, name)
        return if (file.exists()) file.readText() else context.assets.open(name).bufferedReader().use { it.readText() }
    }
}
