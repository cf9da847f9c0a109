package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the attribution service's client (the service is not part of this project). It
 * keeps the events it is given, in order, with the customer id current at each one.
 */
public class AppsFlyerLib {
	/** One logged event: its name, its values and the customer id set when it was logged. */
	public static class Event {
		public final String name;
		public final Map<String, Object> values;
		public final String customerUserId;

		Event(String name, Map<String, Object> values, String customerUserId) {
			this.name = name;
			this.values = values;
			this.customerUserId = customerUserId;
		}
	}

	private static AppsFlyerLib instance;
	private String customerUserId;
	private final List<Event> events = new ArrayList<>();

	public static synchronized AppsFlyerLib getInstance() {
		if (instance == null) instance = new AppsFlyerLib();
		return instance;
	}

	/** The id is made once per installation and kept in the app's preferences. */
	public String getAppsFlyerUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
			prefs.edit().putString("uid", uid).apply();
		}
		return uid;
	}

	public void setCustomerUserId(String id) {
		customerUserId = id;
	}

	public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		events.add(new Event(eventName, new HashMap<>(eventValues), customerUserId));
	}

	public synchronized List<Event> getLoggedEvents() {
		return Collections.unmodifiableList(new ArrayList<>(events));
	}
}
