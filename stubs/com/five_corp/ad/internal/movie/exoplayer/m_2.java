package com.five_corp.ad.internal.movie.exoplayer;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class m_2 {
}
