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
}
