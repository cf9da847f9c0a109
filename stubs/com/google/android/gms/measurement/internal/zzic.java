package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Play services internal client: its log with two levels that keep their lines. */
public class zzic {
	private final Log log = new Log();

	public Log zzaW() { return log; }

	public static class Log {
		public final Level zze = new Level(), zzb = new Level();

		public Level zze() { return zze; }

		public Level zzb() { return zzb; }
	}

	public static class Level {
		public final List<String> lines = new ArrayList<>();

		public void zza(String line) { lines.add(line); }
	}
}
