package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for the push service's client (the push service is not part of this project). The
 * token is made once per installation and kept in the app's preferences.
 */
public class FirebaseMessaging {
	private static FirebaseMessaging instance;

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) instance = new FirebaseMessaging();
		return instance;
	}

	public synchronized Task<String> getToken() {
		SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("push_token", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).commit();
		}
		return Tasks.forResult(token);
	}
}
