package L3;

import android.webkit.WebView;

/** Stand-in for a renamed library class whose real class cannot be told from the code: it keeps the web view it is handed. */
public class d_2 {
	public WebView webView;

	public static void b(WebView webView, d_2 target) {
		target.webView = webView;
	}
}
