package jp.tjkapp.adfurikunsdk.moviereward;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for the mediation SDK's ad info of one app id, parsed from the ad info setting (see
 * GetInfo): "delivery_weight_mode", "config" and "ad_info_detail_array".
 */
public class AdInfo {
	private final DeliveryWeightMode deliveryWeightMode;
	private final AdInfoConfig adInfoConfig;
	private final ArrayList<AdInfoDetail> adInfoDetailArray = new ArrayList<>();
	/** The event settings by their key, the network to load first and the banner kind (the dispatchers read them). */
	public final HashMap<String, AdInfoEvent> adInfoEventMap = new HashMap<>();
	public String topPriorityLoadingAdNetworkKey = "";
	public int bannerKind;

	public AdInfo(JSONObject json) throws JSONException {
		deliveryWeightMode = DeliveryWeightMode.valueOf(json.optString("delivery_weight_mode", "WATERFALL"));
		adInfoConfig = new AdInfoConfig(json.optJSONObject("config"));
		JSONArray details = json.optJSONArray("ad_info_detail_array");
		for (int i = 0; details != null && i < details.length(); i++) {
			adInfoDetailArray.add(new AdInfoDetail(details.getJSONObject(i)));
		}
	}

	public DeliveryWeightMode getDeliveryWeightMode() { return deliveryWeightMode; }

	public AdInfoConfig getAdInfoConfig() { return adInfoConfig; }

	public ArrayList<AdInfoDetail> getAdInfoDetailArray() { return adInfoDetailArray; }

	/** Orders the details by their weight for the region's country, highest first; ties keep their order. */
	public void sortOnHybrid() {
		String country = Util.getCountryCodeFromRegion();
		Collections.sort(adInfoDetailArray, (a, b) -> Integer.compare(b.weightFor(country), a.weightFor(country)));
	}
}
