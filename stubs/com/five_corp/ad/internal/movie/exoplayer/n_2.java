package com.five_corp.ad.internal.movie.exoplayer;

/** Stand-in for an ad network SDK's movie player part (the SDK is not part of this project): it keeps what it is told. */
public class n_2 {
	public m_2 last;

	public void b(m_2 value) {
		last = value;
	}
}
