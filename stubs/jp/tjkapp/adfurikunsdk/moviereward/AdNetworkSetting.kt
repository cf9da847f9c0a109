package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.os.Bundle
import com.applovin.sdk.AppLovinSdk
import com.mbridge.msdk.out.MBridgeSDK

/**
 * Stand-in for the mediation SDK's per-network settings: it checks that a network was given its
 * settings, and passes nothing more to the networks before their init (the app sets no
 * per-network privacy options).
 */
object AdNetworkSetting {
    fun isCheckParams(params: Bundle?, adNetwork: AdfurikunAdNetwork.AdNetwork): Boolean {
        LogUtil.d("adfurikun", "${adNetwork.name}: settings given: ${params != null}")
        return params != null
    }

    fun setAppLovin(sdk: AppLovinSdk, isTestMode: Boolean) {
        sdk.settings.testMode = isTestMode
    }

    fun setIronSource() {}
    fun setMintegral(context: Context, sdk: MBridgeSDK) {}
    fun setUnityAds(context: Context, isTestMode: Boolean) {}
    fun setVungle() {}
}
