package jp.tjkapp.adfurikunsdk.moviereward.rtb;

import java.util.List;

/** Stand-in for the ad mediation SDK's bid video (the SDK is not part of this project): its skip offset and played-point tracking. */
public class RtbVideo {
	public Integer skipOffset;
	public Tracking tracking;

	public static class Tracking {
		public List<PlayedPoint> playedPoints;
	}

	public static class PlayedPoint {
		public int sec;
		public List<String> urls;
	}
}
