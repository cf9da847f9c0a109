package jp.tjkapp.adfurikunsdk.moviereward.tracker.event

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.BaseMediatorCommon
import jp.tjkapp.adfurikunsdk.moviereward.GetInfo
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil

/**
 * Stand-in for the mediation SDK's event tracker. There is no server to send to: it keeps the
 * times it is told and writes the events to the log.
 */
object AdfurikunEventTracker {
    private val initTimes = HashMap<String?, Long>()
    private val getInfoTimes = HashMap<String?, Long>()

    /** Whether the app id is valid; an invalid one is logged as an error. */
    fun validateAppIdAndSendIfSevere(appId: String?): Boolean {
        val valid = AdfurikunSdk.validateAppId(appId)
        if (!valid) LogUtil.e("adfurikun", "event: invalid app id '$appId'")
        return valid
    }

    fun setInitTime(appId: String?) {
        initTimes[appId] = System.currentTimeMillis()
    }

    fun setResponseGetinfoTime(appId: String?) {
        getInfoTimes[appId] = System.currentTimeMillis()
    }

    fun sendAppInit(getInfo: GetInfo?) {
        val appId = getInfo?.appId
        LogUtil.d("adfurikun", "event: app_init $appId, ad info after ${(getInfoTimes[appId] ?: 0L) - (initTimes[appId] ?: 0L)} ms")
    }

    fun sendAdNoFill(mediator: BaseMediatorCommon, diffTime: Long) {
        LogUtil.d("adfurikun", "event: ad_nofill after ${diffTime}s")
    }

    fun sendAdFill(mediator: BaseMediatorCommon) {
        LogUtil.d("adfurikun", "event: ad_fill")
    }

    fun sendAdLoad(getInfo: GetInfo) {
        LogUtil.d("adfurikun", "event: ad_load ${getInfo.appId} load id ${getInfo.loadId}")
    }
}
