package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad mediation SDK's entry point (the SDK itself is not part of this project):
 * it keeps the application context and the current activity that the app hands it.
 */
public class AdfurikunSdk {
	public static Context appContext;
	public static Activity currentActivity;
	private static Handler mainThreadHandler;

	/** A null context (a caller that has none) keeps the context already known. */
	public static void init(Context context) {
		if (context != null) appContext = context.getApplicationContext();
	}

	/** Initialises from a host's activity, which becomes the current one; null changes nothing. */
	public static void initLocal(Activity activity) {
		if (activity == null) return;
		init(activity);
		setActivity(activity);
	}

	public static Context getAppContext() { return appContext; }

	public static Activity getCurrentActivity() { return currentActivity; }

	public static void setActivity(Activity activity) { currentActivity = activity; }

	public static synchronized Handler getMainThreadHandler() {
		if (mainThreadHandler == null) mainThreadHandler = new Handler(Looper.getMainLooper());
		return mainThreadHandler;
	}

	/** An app id is a non-blank string of letters and digits. */
	public static boolean validateAppId(String appId) {
		return appId != null && appId.matches("[0-9A-Za-z]+");
	}

	/** True while the device's active network is connected. */
	public static boolean isConnected() {
		if (appContext == null) return false;
		ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
