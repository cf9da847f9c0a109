package com.mbridge.msdk.out

/** Stand-in for Mintegral's ad ids: the placement and unit an ad belongs to. */
class MBridgeIds(val placementId: String, val unitId: String)
