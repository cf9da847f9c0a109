package com.five_corp.ad;

/** Stand-in for an ad network SDK class (the SDK is not part of this project): it keeps the sound state it is told. */
public class f_2 {
	public com.five_corp.ad.internal.soundstate.a_2 soundState;

	public void a(com.five_corp.ad.internal.soundstate.a_2 soundState) {
		this.soundState = soundState;
	}
}
