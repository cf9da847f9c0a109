package jp.tjkapp.adfurikunsdk.moviereward;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the mediation SDK's helpers that the app-open ad calls.
 */
public class Util {
	/** The country code of the device's locale, e.g. "JP". */
	public static String getCountryCodeFromRegion() {
		return Locale.getDefault().getCountry();
	}

	/** The details with each ad network kept once, at its first place, so a waterfall tries it once. */
	public static List<AdInfoDetail> convertSameAdNetworkWeight(List<AdInfoDetail> details) {
		List<AdInfoDetail> result = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		for (AdInfoDetail detail : details) {
			if (seen.add(detail.getAdNetworkKey())) result.add(detail);
		}
		return result;
	}
}
