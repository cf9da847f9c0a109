package com.ironsource.mediationsdk.demandOnly

import com.ironsource.mediationsdk.logger.IronSourceError

/** Stand-in for IronSource's demand-only rewarded video listener; each call names its instance. */
interface ISDemandOnlyRewardedVideoListener {
    fun onRewardedVideoAdLoadSuccess(instanceId: String?)
    fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?)
    fun onRewardedVideoAdOpened(instanceId: String?)
    fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?)
    /**
     * The stubbed IronSource never calls this, unlike the real SDK on a click.
     */
    fun onRewardedVideoAdClicked(instanceId: String?)
    fun onRewardedVideoAdRewarded(instanceId: String?)
    fun onRewardedVideoAdClosed(instanceId: String?)
}
