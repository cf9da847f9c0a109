package jp.tjkapp.adfurikunsdk.moviereward;

import org.json.JSONObject;

/**
 * Stand-in for the mediation SDK's ad info settings: the playback caps read from the "config"
 * object of the ad info setting (see GetInfo). A count of 0 means no cap.
 */
public class AdInfoConfig {
	private final int playbackFrequency;
	private final int playbackFrequencyInterval;

	public AdInfoConfig(JSONObject json) {
		playbackFrequency = json == null ? 0 : json.optInt("playback_frequency");
		playbackFrequencyInterval = json == null ? 0 : json.optInt("playback_frequency_interval");
	}

	/** The most plays a day. */
	public int getPlaybackFrequency() { return playbackFrequency; }

	/** A play is allowed only on every n-th load (counting blocked loads and plays). */
	public int getPlaybackFrequencyInterval() { return playbackFrequencyInterval; }
}
