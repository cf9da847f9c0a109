/*
 * Manages native WebView overlays placed over the activity's content, each addressed by an integer
 * handle and kept in a single shared manager. Callers get the manager through Get and then call
 * Create, which queues view construction and then the first page load on the main looper, so the
 * load finds the WebView already built. Later calls find entries by handle in webViewInfos. They
 * either change state directly, as with the pending script, or post work to the main thread:
 * resizing, immediate JavaScript and destruction. Pause and Resume forward to every listed view,
 * and Resize rescales every view whose stored screen size differs from the new one.
 */
package dalnorix;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public class CWebViewMng
{
	/**
	 * Get creates this lazily and Destory only drops the reference, so views still listed are not
	 * destroyed by that call.
	 */
	public static CWebViewMng instance = null ;

	/**
	 * Create uses this value and then advances it, wrapping from 101 back to 0, so handles run
	 * from 0 to 100.
	 */
	public int nextHandle;

	/**
	 * Entries are kept in creation order and searched linearly by handle; once handles wrap, more
	 * than one entry can carry the same handle.
	 */
	public ArrayList<CWebViewInfo> webViewInfos;

	/**
	 * Holds one overlay's layout in pixels, the screen size that layout was computed for, the
	 * first URL, and the wrapper that owns the WebView.
	 */
	public class CWebViewInfo
	{
		public int m_iPosX;
		public int m_iPosY;
		public int m_iWidth;
		public int m_iHeight;

		/**
		 * Set at creation and at each rescale; Resize compares the new screen size against these
		 * to decide whether to rescale.
		 */
		public int m_iWidth_FullScreen;
		public int m_iHeight_FullScreen;

		public String m_pURL = "";

		public CWebView webView;
		public int m_iHandle;

		public void SetInfo( int _posx, int _posy, int _width, int _height, int _width_FullScreen, int _height_FullScreen, String _pUrl )
		{
			m_iPosX = _posx;
			m_iPosY = _posy;
			m_iWidth = _width;
			m_iHeight = _height;
			m_iWidth_FullScreen = _width_FullScreen;
			m_iHeight_FullScreen = _height_FullScreen;
			m_pURL = _pUrl;
		}
	}

	public class CWebView
	{
		/**
		 * Built on the main thread by the task Create posts, and set back to null by DestroyTask;
		 * it stays null until that first task has run.
		 */
		public WebView webView;
		// ページ読み込み完了時に読み込むURL
		public String pendingUrl = "";

		//-------------------------------------------------------------------------
		// WebViewの生成．
		//-------------------------------------------------------------------------
		public void Create( final int x, final int y, final int width, final int height )
		{
			// UI threadで
		    new Handler( Looper.getMainLooper() ).post(new Runnable() {
		        @Override
		        public void run() {
					// WebView must be created and used on the UI thread. Timers are resumed
					// because they are global to every WebView and may have been paused by an
					// earlier Pause or destroy.
					webView = new WebView( spActivity.ms_spActivity );
					webView.resumeTimers();

					// 表示位置
					webView.setTranslationX( x );
					webView.setTranslationY( y );

			        // Wide viewport with overview mode lets the page lay out at its own width and
			        // zoom out to fit the view.
			        webView.getSettings().setUseWideViewPort(true);
			        webView.getSettings().setLoadWithOverviewMode(true);

			        webView.getSettings().setJavaScriptEnabled(true);
			        // Pages are always fetched from the network, never from the cache.
			        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			        // Fully transparent, so content behind shows through.
			        webView.setBackgroundColor(Color.TRANSPARENT);
			        // Appends a fixed token to the platform's default user agent string.
			        String _user_agent = webView.getSettings().getUserAgentString();
			        webView.getSettings().setUserAgentString(_user_agent + " shinomasapp");

					// ImageViewの前面に画像
			        webView.setTranslationZ( 1 );

					// addContentView places the view at the content area's origin with the given
					// pixel size; the translations set above move it to (x, y).
					spActivity.ms_spActivity.addContentView( webView, new ViewGroup.LayoutParams( width, height ) );

					webView.setWebViewClient( new WebViewClient() {
						// 画像リンクや投稿ボタンを押すとブラウザが起動する
						@SuppressWarnings("deprecation")
						@Override
						public boolean shouldOverrideUrlLoading( WebView view, String url ) {

							// Older platforms call this overload. A URL containing the fixed host
							// opens outside, and returning true cancels the load here. Unlike the
							// newer overload, it neither reports the page change nor handles the
							// scheme-less case.
							if ( -1 != url.indexOf( "exampleapp.blog.example" ) ) {

								webView.stopLoading();

								new CExtBrowser().OpenURI( url, true );
								return true;
							}

							return false;
						}

						@TargetApi(Build.VERSION_CODES.N)
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
							// From Android N on, the platform calls this overload instead of the
							// string one.
							String url = request.getUrl().toString();
							if ( -1 != url.indexOf( "exampleapp.blog.example" ) ) {

								webView.stopLoading();

								new CExtBrowser().OpenURI( url, true );
								return true;
							}

							// Every URL not sent to the external browser is reported to native
							// code before the scheme check, including URLs then handed to another
							// app.
							WrapJNI.WebViewPageChange( url );

							if ( !url.contains("http") && url.contains( "dolphin" ) ) {
								//スキーマがなく、ドルフィンを含んでいる時
								Intent i = new Intent(Intent.ACTION_VIEW, request.getUrl());
								try {
									spActivity.ms_spActivity.startActivity(i);
								} catch (ActivityNotFoundException e) {
									// No app takes the address: the link does nothing.
								}
								// True keeps the WebView from loading the URL whether or not an
								// app took it; any other URL loads normally.
								return true;
							}
							return false;
						}

				        @Override
				        public void onPageFinished(WebView view, String url) {
							// pendingUrl is never cleared, so the same script is loaded again
							// after each later page finishes.
							if (pendingUrl.isEmpty() == false) {
								// pendingUrlを読み込む。
								webView.loadUrl(pendingUrl);
							}
				        }
					});
					webView.setWebChromeClient(new WebChromeClient());
		        }
		    });
		}

		//-------------------------------------------------------------------------
		// 位置・サイズの変更．
		//-------------------------------------------------------------------------
		public void ReSize( final int x, final int y, final int width, final int height )
		{
 			// Removing and re-adding the view is how the new width and height take effect, since
 			// addContentView gets fresh layout params; the translations give the position. webView
 			// must already be built when this runs.
 			new Handler(Looper.getMainLooper()).post(new Runnable() {
		        @Override
		        public void run() {
			        webView.setTranslationX( x );
			        webView.setTranslationY( y );
			        webView.setTranslationZ( 1 );
			        ( (ViewGroup) webView.getParent() ).removeView( webView );
			        spActivity.ms_spActivity.addContentView( webView, new ViewGroup.LayoutParams( width, height ) );
		        }
		    });
		}

		public void OnPause()
		{
			// pauseTimers and resumeTimers act on all WebViews in the process, so pausing any one
			// view pauses them all.
			if ( webView != null ) webView.pauseTimers();
		}

		public void OnResume()
		{
			if ( webView != null ) webView.resumeTimers();
		}

		//-------------------------------------------------------------------------
		// ページ読み込み完了時に実行するJavaScriptの設定．
		//-------------------------------------------------------------------------
		public void CallFunctionJavaScript( String code )
		{
			// Only stores the script; it runs when a page next finishes loading, and a later call
			// replaces an earlier one.
			pendingUrl = "javascript:" + code;
		}

		// UI threadでURLを読み込む
		static class LoadUrlTask implements Runnable {
			/**
			 * Holds the wrapper rather than the WebView, so the WebView is read only when the task
			 * runs on the main thread.
			 */
			public final CWebViewMng.CWebView view;
			public final String url;

			public LoadUrlTask( CWebViewMng.CWebView view, String url ) {
				this.view = view;
				this.url = url;
			}

			@Override
			public void run() {
				WebView webView = view.webView;
				// If the view was already destroyed or not yet built, the load is skipped.
				if ( webView != null ) {
					webView.loadUrl( url );
				}
			}
		}

		// UI threadでWebViewを破棄する
		static class DestroyTask implements Runnable {
			public final CWebViewMng.CWebView view;

			public DestroyTask( CWebViewMng.CWebView view ) {
				this.view = view;
			}

			@Override
			public void run() {
				// The view is detached first, then its history and cache are dropped and the page
				// blanked before it is paused and destroyed.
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
					// Nulling the field makes any LoadUrlTask still queued for this wrapper skip
					// its load.
					view.webView = null;
				}
			}
		}
	}

	//-------------------------------------------------------------------------
	// for android.
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	// デストラクタ．
	//-------------------------------------------------------------------------
	static public void Destory()
	{
		// The next Get after this starts a new manager with an empty list and handle 0.
		instance = null;
	}

	//-------------------------------------------------------------------------
	// インスタンスの取得．
	//-------------------------------------------------------------------------
	static public CWebViewMng Get()
	{
		if ( instance == null ) {
			instance = new CWebViewMng();
			instance.webViewInfos = new ArrayList<>();

			instance.nextHandle = 0;
		}

		return instance;
	}

	//-------------------------------------------------------------------------
	// 初期化．
	//-------------------------------------------------------------------------
	public int Create( int _posx, int _posy, int _width, int _height, String _pUrl )
	{
		// The main view's current pixel size is recorded as the screen size this layout is based
		// on; Resize later scales from it.
		int fullScreenWidth = spActivity.ms_spActivity.m_MainView.getWidth();
		int fullScreenHeight = spActivity.ms_spActivity.m_MainView.getHeight();

		CWebViewInfo webViewInfo = new CWebViewInfo();
		webViewInfo.SetInfo( _posx, _posy, _width, _height, fullScreenWidth, fullScreenHeight, _pUrl );

		CWebView webViewObj = new CWebView();
		webViewInfo.webView = webViewObj;

		webViewObj.Create( _posx, _posy, _width, _height );

		new Handler( Looper.getMainLooper() ).post( new CWebView.LoadUrlTask( webViewObj, _pUrl ) );

		// Example: with nextHandle at 100, this entry gets 100 and the counter becomes 101, which
		// resets it to 0.
		webViewInfo.m_iHandle = nextHandle ++;
		if ( nextHandle > 100 ) {
			nextHandle = 0;
		}

		// The handle is returned at once, while the WebView itself is only built later on the main
		// thread.
		webViewInfos.add( webViewInfo );

		return webViewInfo.m_iHandle;
	}

	//-------------------------------------------------------------------------
	// 終了．
	//-------------------------------------------------------------------------
	public void GoTermWebView( int cHandle )
	{
		boolean is_remove = false;

		for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {

			CWebViewInfo info = webViewInfos.get( cNum );
			if ( cHandle != info.m_iHandle ) {
				continue;
			}

			CWebView webview = info.webView;

			new Handler( Looper.getMainLooper() ).post( new CWebView.DestroyTask( webview ) );

			// DestroyTask keeps its own reference to the wrapper, so clearing this field does not
			// stop the destroy; the null also marks the entry for removal below.
			info.webView = null;

			is_remove = true;
		}

		if ( is_remove ) {
			// Every matching entry was unlinked above, so all of them go (handles repeat after
			// 101 creations); with no match the list is unchanged.
			webViewInfos.removeIf( info -> info.webView == null );
		}
	}

	//-------------------------------------------------------------------------
	// 終了．
	//-------------------------------------------------------------------------
	public void Term()
	{
		for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {

			CWebViewInfo info = webViewInfos.get( cNum );

			CWebView webview = info.webView;

			// When these tasks run after Term has returned, webViewInfos is null, so each one also
			// pauses the global timers.
			new Handler( Looper.getMainLooper() ).post( new CWebView.DestroyTask( webview ) );

			info.webView = null;
		}

		if ( webViewInfos != null ) {
			webViewInfos.clear();
			webViewInfos = null;
		}
	}

	//-------------------------------------------------------------------------
	// 再開されたときにタイマーを再開する．
	//-------------------------------------------------------------------------
	public void Resume()
	{
		// Does nothing after Term, when the list is null.
		if ( webViewInfos != null ) {

			for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {
				CWebViewInfo info = webViewInfos.get( cNum );
				info.webView.OnResume();
			}
		}
	}

	//-------------------------------------------------------------------------
	// ポーズされたときにタイマーを停止させる．
	//-------------------------------------------------------------------------
	public void Pause()
	{
		// pauseTimers stops JavaScript timers and layout work for every WebView in the process.
		if ( webViewInfos != null ) {

			for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {
				CWebViewInfo info = webViewInfos.get( cNum );
				info.webView.OnPause();
			}
		}
	}

	//-------------------------------------------------------------------------
	// スクリーンサイズの変更．
	//-------------------------------------------------------------------------
	public void Resize( int width_fullscreen, int height_fullscreen )
	{
		if ( webViewInfos != null ) {

			for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {
				CWebViewInfo info = webViewInfos.get( cNum );

				if ( info.m_iWidth_FullScreen != width_fullscreen || info.m_iHeight_FullScreen != height_fullscreen
				) {
					// スクリーンサイズが変更されている

					float scale = (float)width_fullscreen / (float)info.m_iWidth_FullScreen;

					int oldCenterX = info.m_iWidth_FullScreen / 2;
					int oldCenterY = info.m_iHeight_FullScreen / 2;
					int offsetX = (int)( (float)( info.m_iPosX - oldCenterX ) * scale + 0.5 );
					// Offsets from the old center are scaled and rounded. Example: old 1000x500,
					// pos (600,250), new 2000x1000: scale=2, offsets (200,0), new pos (1200,500).
					int offsetY = (int)( (float)( info.m_iPosY - oldCenterY ) * scale + 0.5 );

					// スクリーンサイズに応じたレイアウトを作成
					info.m_iPosX = offsetX + width_fullscreen / 2;
					info.m_iPosY = offsetY + height_fullscreen / 2;

					// 幅・高さ
					info.m_iWidth = (int)( (float)info.m_iWidth * scale );
					info.m_iHeight = (int)( (float)info.m_iHeight * scale );

					// スクリーンサイズの保持
					info.m_iWidth_FullScreen = width_fullscreen;
					info.m_iHeight_FullScreen = height_fullscreen;

					// リサイズ
					info.webView.ReSize( info.m_iPosX, info.m_iPosY, info.m_iWidth, info.m_iHeight );
				}
			}
		}
	}

	//-------------------------------------------------------------------------
	// JavaScriptコール．
	//-------------------------------------------------------------------------
	public void CallFuctionJavaScriptWebView( int cHandle, String code )
	{
		// Every entry with this handle gets the script, which matters once handles repeat; an
		// unknown handle does nothing.
		for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {

			CWebViewInfo info = webViewInfos.get( cNum );
			if ( cHandle != info.m_iHandle ) continue;

			info.webView.CallFunctionJavaScript( code );
		}
	}

	//-------------------------------------------------------------------------
	// JavaScriptを即時実行．
	//-------------------------------------------------------------------------
	public void DirectCallFunctionJavaScriptWebView( int cHandle, String code )
	{
		for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {

			CWebViewInfo info = webViewInfos.get( cNum );
			if ( cHandle != info.m_iHandle ) continue;

			// Unlike the stored script, this javascript: URL is loaded right away on the current
			// page, via the main looper.
			String code_new = "javascript:" + code;

			new Handler( Looper.getMainLooper() ).post( new CWebView.LoadUrlTask( info.webView, code_new ) );
		}
	}

	//-------------------------------------------------------------------------
	// コールバックメッセージの取得（常に空文字列）．
	//-------------------------------------------------------------------------
	public String CallbackMessageWebView( int cHandle )
	{
		String ret = "";

		for ( int cNum=0; cNum < webViewInfos.size(); cNum ++ ) {

			CWebViewInfo info = webViewInfos.get( cNum );
			if ( cHandle != info.m_iHandle ) continue;

			return ret;
		}

		return ret;
	}
};
