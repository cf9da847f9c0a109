package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.adview.AppLovinAdView;

/** Stand-in for the ad mediation SDK's banner worker for one network (the SDK is not part of this project): it holds the view and listeners the network's init callback builds. */
public class BannerWorker_AppLovin {
	/** The class's companion. */
	public static final Object S = new Object();

	public boolean mIsTestMode;
	public String mUserAdId;
	public String N;
	public AppLovinAdView L;
	public Object O;
	public Object P;
	public Object Q;
	public Object R;
}
