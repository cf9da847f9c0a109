package com.mbridge.msdk.out

/** Stand-in for Mintegral's reward info handed to close callbacks. */
class RewardInfo
