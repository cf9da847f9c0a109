// Stand-in for the mediation SDK's carousel ad: its mediator c and the listener d it joins to it.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunCarousel(var c: NativeAdMediatorPassive?, var d: Any? = null) {
    fun setAdfurikunCarouselListener(listener: Any?) {
        c?.setAdfurikunNativeAdVideoListener(listener)
    }
}
