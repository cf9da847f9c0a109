package jp.tjkapp.adfurikunsdk.moviereward.rtb;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad mediation SDK's bidding ad player (the SDK is not part of this project): its countdown views and state, and the tracking it sends (kept here, as nothing is sent). */
public class AdfurikunRTBAd {
	/** The ad being played, which sends the tracking. */
	public static AdfurikunRTBAd G;

	/** Seconds left. */
	public int z;
	/** Set while the countdown is held. */
	public boolean t;
	public TextView e;
	public View h;
	public Handler j;
	public Runnable k;
	public final List<String> sentTracking = new ArrayList<>();

	public void sendTracking(List<String> urls) {
		sentTracking.addAll(urls);
	}
}
