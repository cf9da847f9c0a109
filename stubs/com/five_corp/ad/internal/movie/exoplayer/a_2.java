package com.five_corp.ad.internal.movie.exoplayer;

/** Stand-in for an ad network SDK's movie player (the SDK is not part of this project): it keeps the last state and error it is told. */
public class a_2 {
	public int state;
	public com.five_corp.ad.internal.l error;

	public void a(int state, com.five_corp.ad.internal.l error) {
		this.state = state;
		this.error = error;
	}

	public void a(com.five_corp.ad.internal.l error) {
		this.error = error;
	}
}
