/*
 * Exercises CWebViewMng overlays through the CCallJavaFunc calls that create, script, resize and
 * end them. CallWebView returns a handle at once, the WebViews exist only after the main looper is
 * idled, and view() finds an overlay's WebView by walking webViewInfos for that handle. setUp
 * clears the static manager and FileProvider's path cache, so each test starts with no overlays
 * and handles counting from 0. The cases cover placement, loading, link routing in the
 * WebViewClient, scripts queued for page loads and run directly, handle wrap-around and scaling on
 * resize.
 */
package dalnorix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CWebViewMngTest {
	spActivity activity;
	final CCallJavaFunc engine = new CCallJavaFunc();

	@Before
	public void setUp() {
		// Clearing the static instance makes Get() start over, so handles begin again at 0.
		CWebViewMng.instance = null;
		activity = Robolectric.buildActivity(spActivity.class).setup().get();
		// FileProvider keeps its roots per authority for the process; each test has new folders.
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}

	/**
	 * Gives null when no overlay holds the handle; when two overlays share a handle, the first one
	 * in list order is returned.
	 */
	private WebView view(int handle) {
		for (Object o : CWebViewMng.Get().webViewInfos) {
			CWebViewMng.CWebViewInfo info = (CWebViewMng.CWebViewInfo) o;
			if (info.m_iHandle == handle) return info.webView.webView;
		}
		return null;
	}

	private static WebResourceRequest request(String url) {
		// A main-frame GET with a gesture, so shouldOverrideUrlLoading can read its URL.
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public java.util.Map<String, String> getRequestHeaders() { return null; }
		};
	}

	@Test
	public void overlaysShowLoadNavigateAndGo() {
		assertEquals(0, engine.CallWebView(10, 20, 200, 100, "https://news.example/"));
		assertEquals(1, engine.CallWebView(0, 0, 50, 50, null)); // no URL: the default page
		File html = new File(activity.getFilesDir(), "html/index.html");
		assertEquals(2, engine.CallWebView_HTML(0, 0, 50, 50, html.getPath()));
		// The handles above are already known, but the WebViews only exist after this idle.
		shadowOf(getMainLooper()).idle();

		WebView news = view(0);
		assertSame(activity.findViewById(android.R.id.content), news.getParent());
		// x and y become the translation and 200 becomes the layout width, all inside the content
		// frame.
		assertEquals(20f, news.getTranslationY(), 0f);
		assertEquals(200, news.getLayoutParams().width);
		assertEquals("https://news.example/", shadowOf(news).getLastLoadedUrl());
		// With no URL the overlay loads a fixed default page.
		assertEquals("https://www.google.co.jp/", shadowOf(view(1)).getLastLoadedUrl());
		assertEquals("content://jp.hpgames.dolphin.fileprovider/files/html/index.html",
				shadowOf(view(2)).getLastLoadedUrl());

		ShadowWebView s = shadowOf(news);
		// false lets the overlay load the page itself, and the URL is recorded in
		// WrapJNI.lastWebViewPage.
		assertFalse(s.getWebViewClient().shouldOverrideUrlLoading(news, request("https://news.example/2")));
		assertEquals("https://news.example/2", WrapJNI.lastWebViewPage);
		// true means the overlay does not load it, and an outside activity is started with the
		// address instead.
		assertTrue(s.getWebViewClient().shouldOverrideUrlLoading(news, request("https://exampleapp.blog.example/p/1")));
		assertEquals("https://exampleapp.blog.example/p/1", shadowOf(activity).getNextStartedActivity().getDataString());
		// An app link that no installed app takes does nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(s.getWebViewClient().shouldOverrideUrlLoading(news, request("dolphinpay://charge")));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Called with overlays present only to show that pause and resume complete.
		CCallJavaFunc.WebViewPause();
		CCallJavaFunc.WebViewResume();

		engine.TermWebView(0);
		engine.TermWebView(42); // no such overlay
		shadowOf(getMainLooper()).idle();
		assertNull(news.getParent());
		// Ending an overlay detaches it, destroys the WebView and drops it from webViewInfos.
		assertTrue(s.wasDestroyCalled());
		assertNull(view(0));
	}

	@Test
	public void aPendingScriptRunsAfterEachFinishedPageADirectOneAtOnce() {
		int h = engine.CallWebView(0, 0, 100, 100, "https://news.example/");
		// The script is queued before the page has finished loading.
		engine.CallFunctionWebView(h, "update()");
		shadowOf(getMainLooper()).idle();
		ShadowWebView s = shadowOf(view(h));
		assertEquals("https://news.example/", s.getLastLoadedUrl());
		for (String page : new String[] {"https://news.example/", "https://news.example/2"}) {
			s.getWebViewClient().onPageFinished(view(h), page);
			// Every finished page, not only the first one, reruns the queued script as a
			// javascript: URL.
			assertEquals("javascript:update()", s.getLastLoadedUrl());
		}
		engine.DirectCallFunctionWebView(h, "go()");
		shadowOf(getMainLooper()).idle();
		// A direct call runs once the looper does, without waiting for a page to finish.
		assertEquals("javascript:go()", s.getLastLoadedUrl());
	}

	@Test
	public void handlesWrapToZeroAfter100() {
		// Handles 0 to 100 are given out in order, 101 in all.
		for (int i = 0; i <= 100; i++) assertEquals(i, engine.CallWebView(0, 0, 1, 1, "about:blank"));
		// The counter then wraps, so the 102nd overlay gets handle 0 again.
		assertEquals(0, engine.CallWebView(0, 0, 1, 1, "about:blank"));
		// Ending handle 0 ends both overlays that hold it; the others go on pausing and resuming.
		engine.TermWebView(0);
		shadowOf(getMainLooper()).idle();
		// 102 overlays minus the two that held 0 leaves 100.
		assertEquals(100, CWebViewMng.Get().webViewInfos.size());
		CCallJavaFunc.WebViewPause();
		CCallJavaFunc.WebViewResume();
	}

	@Test
	public void resizeScalesAroundTheCenterByTheWidthRatio() {
		int w = activity.m_MainView.getWidth(), hgt = activity.m_MainView.getHeight();
		// The odd sizes and offsets from the center make rounding visible after scaling.
		int h = engine.CallWebView(w / 2 + 10, hgt / 2 - 5, 101, 51, "about:blank");
		CCallJavaFunc.WebViewResize(w * 2, hgt * 2);
		shadowOf(getMainLooper()).idle();
		WebView v = view(h);
		// x is 10 to the right of center; at twice the width the center moves to w and the offset
		// doubles to 20.
		assertEquals(w + 20f, v.getTranslationX(), 0f);
		// -5 * 2 + 0.5 = -9.5 is cut toward zero: -9.
		assertEquals(hgt - 9f, v.getTranslationY(), 0f);
		// The height is scaled by the same width ratio: 101 × 2 = 202 and 51 × 2 = 102.
		assertEquals(202, v.getLayoutParams().width);
		assertEquals(102, v.getLayoutParams().height);
	}
}
