package jp.tjkapp.adfurikunsdk.moviereward.tracker.event;

import java.util.List;
import org.json.JSONObject;

/** Stand-in for the ad mediation SDK's event tracker (the SDK is not part of this project): it keeps the events it is handed. */
public class GlossomAdsEventTracker {
	/** The event queue, null until the tracker is started. */
	public List<JSONObject> G;

	/** Sends the queued events; nothing is behind it here, so they stay queued. */
	public void q() {
	}
}
