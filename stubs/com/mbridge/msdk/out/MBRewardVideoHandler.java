package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Mintegral's reward video handler: loads one ad for its placement and unit, shows
 * it with the mute setting it was given, and calls back its listener on the main thread.
 */
public class MBRewardVideoHandler {
	private final MBridgeIds ids;
	private RewardVideoListener listener;
	private boolean ready;
	private int mute;

	public MBRewardVideoHandler(Context context, String placementId, String unitId) {
		ids = new MBridgeIds(placementId, unitId);
	}

	public void setRewardVideoListener(RewardVideoListener listener) { this.listener = listener; }

	public boolean isReady() { return ready; }

	/** The mute setting the next show plays with (1 muted, 2 with sound, 0 not set). */
	public int getPlayVideoMute() { return mute; }

	public void playVideoMute(int mute) { this.mute = mute; }

	public void clearVideoCache() { ready = false; }

	public void load() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			if (listener == null) return;
			listener.onLoadSuccess(ids);
			listener.onVideoLoadSuccess(ids);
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
