package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Stand-in for the mediation SDK's device info: it reads the web user agent and keeps the one it
 * is told.
 */
public class GlossomAdsDevice {
	public interface LoadUserAgentListener {
		void onLoaded(String userAgentValue);
	}

	private static String userAgent;

	public static void loadUserAgent(Context context, LoadUserAgentListener listener) {
		if (context != null && listener != null) listener.onLoaded(WebSettings.getDefaultUserAgent(context));
	}

	public static void setUserAgent(String value) { userAgent = value; }

	public static String getUserAgent() { return userAgent; }
}
