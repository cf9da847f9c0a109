package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral's interstitial handler: loads one ad for its placement and unit, shows
 * it with the mute setting it was given, and calls back its listener on the main thread.
 */
public class MBNewInterstitialHandler {
	private final MBridgeIds ids;
	private NewInterstitialListener listener;
	private boolean ready;
	private int mute;

	public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
		ids = new MBridgeIds(placementId, unitId);
	}

	public void setInterstitialVideoListener(NewInterstitialListener listener) { this.listener = listener; }

	public boolean isReady() { return ready; }

	/** The mute setting the next show plays with (1 muted, 2 with sound, 0 not set). */
	public int getPlayVideoMute() { return mute; }

	public void playVideoMute(int mute) { this.mute = mute; }

	public void clearVideoCache() { ready = false; }

	public void load() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			if (listener == null) return;
			listener.onLoadCampaignSuccess(ids);
			listener.onResourceLoadSuccess(ids);
		});
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener == null) return;
			if (!ready) {
				listener.onShowFail(ids, "no ad is ready");
				return;
			}
			ready = false;
			listener.onAdShow(ids);
			listener.onVideoComplete(ids);
			listener.onAdClose(ids, new RewardInfo());
		});
	}
}
