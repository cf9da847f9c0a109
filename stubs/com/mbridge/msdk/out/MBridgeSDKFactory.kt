package com.mbridge.msdk.out

/** Stand-in for Mintegral's SDK factory: one SDK object per process. */
object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    fun getMBridgeSDK(): MBridgeSDK = sdk
}
