package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * Stand-in for Mintegral's interstitial handler: it loads and shows as the reward video handler
 * does, telling its own listener under the interstitial callbacks' names.
 */
public class MBNewInterstitialHandler extends MBRewardVideoHandler {
	public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
		super(context, placementId, unitId);
	}

	/**
	 * The listener is wrapped in a reward-video adapter, so onAdCloseWithNIReward is never called
	 * here, while the real handler can call it on close.
	 */
	public void setInterstitialVideoListener(NewInterstitialListener listener) {
		setRewardVideoListener(new RewardVideoListener() {
			@Override public void onLoadSuccess(MBridgeIds ids) { listener.onLoadCampaignSuccess(ids); }
			@Override public void onVideoLoadSuccess(MBridgeIds ids) { listener.onResourceLoadSuccess(ids); }
			@Override public void onVideoLoadFail(MBridgeIds ids, String message) { listener.onResourceLoadFail(ids, message); }
			@Override public void onAdShow(MBridgeIds ids) { listener.onAdShow(ids); }
			@Override public void onAdClose(MBridgeIds ids, RewardInfo info) { listener.onAdClose(ids, info); }
			@Override public void onShowFail(MBridgeIds ids, String message) { listener.onShowFail(ids, message); }
			@Override public void onVideoAdClicked(MBridgeIds ids) { listener.onAdClicked(ids); }
			@Override public void onVideoComplete(MBridgeIds ids) { listener.onVideoComplete(ids); }
			@Override public void onEndcardShow(MBridgeIds ids) { listener.onEndcardShow(ids); }
		});
	}
}
