package com.ironsource.mediationsdk.demandOnly

import com.ironsource.mediationsdk.logger.IronSourceError

/** Stand-in for IronSource's demand-only interstitial listener; each call names its instance. */
interface ISDemandOnlyInterstitialListener {
    fun onInterstitialAdReady(instanceId: String?)
    fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?)
    fun onInterstitialAdOpened(instanceId: String?)
    fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?)
    /**
     * The stubbed IronSource never calls this, unlike the real SDK on a click.
     */
    fun onInterstitialAdClicked(instanceId: String?)
    fun onInterstitialAdClosed(instanceId: String?)
}
