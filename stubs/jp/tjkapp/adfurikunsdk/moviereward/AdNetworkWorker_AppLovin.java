package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAdDialog;

/** Stand-in for the ad mediation SDK's movie worker for one network (the SDK is not part of this project): it holds the ad objects and listeners the network's init callback builds. */
public class AdNetworkWorker_AppLovin {
	/** The class's companion. */
	public static final Object f0 = new Object();

	public boolean mIsTestMode;
	public String mUserAdId;
	public boolean interstitial;
	public String Z;
	public AppLovinInterstitialAdDialog W;
	public AppLovinIncentivizedInterstitial X;
	public Object c0;
	public Object d0;
	public Object e0;

	/** Whether this worker shows an interstitial rather than a rewarded ad. */
	public boolean j() {
		return interstitial;
	}
}
