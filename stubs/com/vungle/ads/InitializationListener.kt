package com.vungle.ads

/** Stand-in for Vungle's init listener. */
interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}
