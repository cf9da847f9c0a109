package com.ironsource.mediationsdk.logger

/** Stand-in for IronSource's error: a code and a message. */
class IronSourceError(val errorCode: Int, val errorMessage: String?)
