package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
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

	/** The sound setting the app can ask the networks to play with. */
	public enum Sound { ENABLE, DISABLE }

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Context getAppContext() { return appContext; }

	public static Activity getCurrentActivity() { return currentActivity; }

	public static void setActivity(Activity activity) { currentActivity = activity; }

	public static synchronized Handler getMainThreadHandler() {
		if (mainThreadHandler == null) mainThreadHandler = new Handler(Looper.getMainLooper());
		return mainThreadHandler;
	}
}
