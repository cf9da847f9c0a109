package com.vungle.ads

/** Stand-in for Vungle's full-screen ad listener (rewarded ads also call onAdRewarded). */
interface RewardedAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdRewarded(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
}
