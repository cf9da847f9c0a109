package dalnorix;

import android.view.ViewGroup;
import android.webkit.WebView;

// UI threadでWebViewを破棄する
class CWebViewMng$CWebView$5 implements Runnable {
	public final CWebViewMng.CWebView view;

	public CWebViewMng$CWebView$5( CWebViewMng.CWebView view ) {
		this.view = view;
	}

	@Override
	public void run() {
		CWebViewMng.CWebView view = this.view;
		WebView org_webView = view.webView;
		if ( org_webView != null ) {

			// 削除
			((ViewGroup)org_webView.getParent()).removeView( view.webView );

			view.webView.clearHistory();
			view.webView.clearCache( true );

			view.webView.loadUrl( "about:blank" );

			view.webView.onPause();
			// Timers are shared by every WebView, so they are paused only when no other view is
			// listed any more (the ended one is already unlinked).
			CWebViewMng mng = CWebViewMng.instance;
			if ( mng == null || mng.webViewInfos == null || mng.webViewInfos.isEmpty() ) {
				view.webView.pauseTimers();
			}

			view.webView.destroy();
			// Later posts for this view then see null and skip.
			view.webView = null;
		}
	}
}
