package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request: the error codes a mediation adapter reports. */
public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NO_FILL = 3;
}
