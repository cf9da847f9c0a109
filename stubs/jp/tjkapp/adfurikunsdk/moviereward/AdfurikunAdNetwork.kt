package jp.tjkapp.adfurikunsdk.moviereward

/** Stand-in for the mediation SDK's list of ad networks, each with the key its settings come under. */
class AdfurikunAdNetwork {
    enum class AdNetwork(val adNetworkKey: String) {
        IRONSOURCE("ironsource"),
        MINTEGRAL("mintegral"),
        RTB_UNITY_ADS("rtb_unityads"),
        VUNGLE("vungle")
    }
}
