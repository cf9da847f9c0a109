package com.unity3d.ironsourceads

/** Stand-in for IronSource's init request: the app key and the ad formats to initialise. */
class InitRequest private constructor(val appKey: String, val legacyAdFormats: List<IronSourceAds.AdFormat>) {
    class Builder(private val appKey: String) {
        private var formats = listOf<IronSourceAds.AdFormat>()

        fun withLegacyAdFormats(formats: List<IronSourceAds.AdFormat>) = apply { this.formats = formats }

        fun build() = InitRequest(appKey, formats)
    }
}
