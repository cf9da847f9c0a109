package jp.tjkapp.adfurikunsdk.moviereward

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stand-in for the mediation SDK's file store: per app id, small values in files where the app
 * keeps its files (<files dir>/adfurikun/<app id>/): the session id, the crash flag and the
 * playback counts.
 */
class FileUtil {
    companion object {
        private fun file(appId: String?, name: String): File? {
            val context = AdfurikunSdk.getAppContext() ?: return null
            if (appId.isNullOrEmpty()) return null
            return File(File(context.filesDir, "adfurikun/$appId"), name)
        }

        private fun read(appId: String?, name: String): String? = file(appId, name)?.takeIf { it.exists() }?.readText()

        private fun write(appId: String?, name: String, value: String) {
            file(appId, name)?.apply {
                parentFile?.mkdirs()
                writeText(value)
            }
        }

        private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

        fun saveSessionId(appId: String, sessionId: String) = write(appId, "session_id", sessionId)

        fun saveAdfCrashFlg(appId: String?) = write(appId, "crash_flg", "1")

        fun removeAdfCrashFlg(appId: String?) {
            file(appId, "crash_flg")?.delete()
        }

        /** The plays of today: the count is kept with its day and starts again on a new day. */
        fun getPlaybackFrequency(appId: String?): Int {
            val saved = read(appId, "playback_frequency")?.split(":") ?: return 0
            return if (saved.size == 2 && saved[0] == today()) saved[1].toIntOrNull() ?: 0 else 0
        }

        fun savePlaybackFrequency(appId: String?) =
            write(appId, "playback_frequency", "${today()}:${getPlaybackFrequency(appId) + 1}")

        /** The loads and plays counted for the interval rule. */
        fun getPlaybackFrequencyInterval(appId: String?): Int =
            read(appId, "playback_frequency_interval")?.toIntOrNull() ?: 0

        fun savePlaybackFrequencyInterval(appId: String?) =
            write(appId, "playback_frequency_interval", "${getPlaybackFrequencyInterval(appId) + 1}")
    }
}
