package dalnorix;

/**
 * Stand-in for the native game engine's JNI entry points (the engine's .so is not part of this
 * project). It keeps what the app tells the engine and answers from that.
 */
public class WrapJNI {
	private static String userId = "";
	public static String pushToken = "";
	public static String pushInfo = "";

	public static void setUserId(String id) { userId = id; }

	public static String getUserId() { return userId; }

	public static void setPushNotificationInfo(String token, String info) {
		pushToken = token;
		pushInfo = info;
	}

	/** The last page a web view overlay moved to. */
	public static String lastWebViewPage = null;

	public static void WebViewPageChange(String url) { lastWebViewPage = url; }

	/** The last accelerometer reading the activity handed over (x, y, z). */
	public static final float[] acceleration = new float[3];

	public static void SetAcceleration(float x, float y, float z) {
		acceleration[0] = x;
		acceleration[1] = y;
		acceleration[2] = z;
	}

	/** How many reward movies were watched to the end, and how many ended without a reward. */
	public static int rewardMovieFinished = 0;
	public static int rewardMovieFailed = 0;

	public static void AdRewardMovieEnd(boolean rewarded) {
		if (rewarded) rewardMovieFinished++;
		else rewardMovieFailed++;
	}
}
