package dalnorix;

import android.webkit.WebView;

// UI threadでURLを読み込む
class CWebViewMng$CWebView$4 implements Runnable {
	public final CWebViewMng.CWebView view;
	public final String url;

	public CWebViewMng$CWebView$4( CWebViewMng.CWebView view, String url ) {
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		WebView webView = view.webView;
		// Null when the view is not yet created or already destroyed; nothing is loaded then.
		if ( webView != null ) {
			webView.loadUrl( url );
		}
	}
}
