package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's version triple that a mediation adapter reports. */
public class VersionInfo {
	private final int majorVersion;
	private final int minorVersion;
	private final int microVersion;

	public VersionInfo(int majorVersion, int minorVersion, int microVersion) {
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.microVersion = microVersion;
	}

	public int getMajorVersion() { return majorVersion; }

	public int getMinorVersion() { return minorVersion; }

	public int getMicroVersion() { return microVersion; }
}
