package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;
import com.applovin.sdk.AppLovinAd;

/** Stand-in for an ad network SDK's ad view controller (the SDK is not part of this project): it keeps what it is handed. */
public class a_2 {
	public MotionEvent touch;
	public WebView webView;
	public AppLovinAd ad;

	public static void a(a_2 controller, MotionEvent touch) { controller.touch = touch; }
	public static void t(a_2 controller, WebView webView) { controller.webView = webView; }
	public static void p(a_2 controller, AppLovinAd ad) { controller.ad = ad; }
}
