package com.vungle.ads

/** Stand-in for Vungle's error: a code and a message. */
class VungleError(val code: Int, message: String) : Exception(message)
