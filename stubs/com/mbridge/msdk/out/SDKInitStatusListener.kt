package com.mbridge.msdk.out

/** Stand-in for Mintegral's SDK init listener. */
interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(errorMsg: String?)
}
