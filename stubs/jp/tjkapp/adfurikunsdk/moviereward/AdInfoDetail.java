package jp.tjkapp.adfurikunsdk.moviereward;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the mediation SDK's ad info entry of one ad network, read from an element of
 * "ad_info_detail_array" of the ad info setting (see GetInfo): its "adnetwork_key", its "weight"
 * per country code and its "param" settings.
 */
public class AdInfoDetail {
	private final String adNetworkKey;
	private final Map<String, Integer> weight = new HashMap<>();
	private final JSONObject param;

	public AdInfoDetail(JSONObject json) {
		adNetworkKey = json.optString("adnetwork_key");
		JSONObject weights = json.optJSONObject("weight");
		if (weights != null) {
			for (Iterator<String> it = weights.keys(); it.hasNext(); ) {
				String country = it.next();
				weight.put(country, weights.optInt(country));
			}
		}
		param = json.optJSONObject("param");
	}

	public String getAdNetworkKey() { return adNetworkKey; }

	public Map<String, Integer> getWeight() { return weight; }

	/** The weight for a country code, 0 when it has none. */
	int weightFor(String countryCode) {
		Integer w = weight.get(countryCode);
		return w == null ? 0 : w;
	}

	/** The network's settings as strings; null when the entry has no "param" object. */
	public Bundle convertParamToBundle() {
		if (param == null) return null;
		Bundle bundle = new Bundle();
		for (Iterator<String> it = param.keys(); it.hasNext(); ) {
			String key = it.next();
			bundle.putString(key, param.optString(key));
		}
		return bundle;
	}
}
