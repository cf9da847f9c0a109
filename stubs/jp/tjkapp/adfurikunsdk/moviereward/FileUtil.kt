package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

/** Stand-in for the mediation SDK's file store: keeps each ad network's init state in preferences. */
class FileUtil {
    enum class AdnwState { NOTHING, INITIALIZING }

    companion object {
        private const val ADNW_STATE = "adfurikun_adnw_state"

        fun saveAdnwState(context: Context?, adNetworkKey: String, state: AdnwState) {
            context?.getSharedPreferences(ADNW_STATE, Context.MODE_PRIVATE)?.edit()
                ?.putString(adNetworkKey, state.name)?.apply()
        }

        fun getAdnwState(context: Context?, adNetworkKey: String): AdnwState =
            context?.getSharedPreferences(ADNW_STATE, Context.MODE_PRIVATE)
                ?.getString(adNetworkKey, null)?.let { AdnwState.valueOf(it) } ?: AdnwState.NOTHING
    }
}
