package com.inmobi.media;

import com.google.android.gms.appset.AppSetIdInfo;

/** Stand-in for an ad network SDK function (the SDK is not part of this project): it reads the app set id. */
public class B1_2 {
	public static Object a(AppSetIdInfo info) {
		return info.getId();
	}
}
