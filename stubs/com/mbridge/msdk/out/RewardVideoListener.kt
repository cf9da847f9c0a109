package com.mbridge.msdk.out

/** Stand-in for Mintegral's reward video listener. */
interface RewardVideoListener {
    fun onLoadSuccess(ids: MBridgeIds?)
    fun onVideoLoadSuccess(ids: MBridgeIds?)
    /**
     * The stub handler never calls this, unlike the real SDK when a load fails.
     */
    fun onVideoLoadFail(ids: MBridgeIds?, message: String?)
    fun onAdShow(ids: MBridgeIds?)
    fun onAdClose(ids: MBridgeIds?, info: RewardInfo?)
    fun onShowFail(ids: MBridgeIds?, message: String?)
    fun onVideoAdClicked(ids: MBridgeIds?)
    fun onVideoComplete(ids: MBridgeIds?)
    fun onEndcardShow(ids: MBridgeIds?)
}
