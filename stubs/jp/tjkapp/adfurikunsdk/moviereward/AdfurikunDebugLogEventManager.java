package jp.tjkapp.adfurikunsdk.moviereward;

import android.util.Log;

/**
 * Stand-in for the mediation SDK's debug event log: the events it is told go to the device log.
 */
public class AdfurikunDebugLogEventManager {
	public static void addDebugLogEvent(String appId, String event) {
		Log.d("adfurikun", appId + ": " + event);
	}
}
