package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for the push service's client (the push service is not part of this project).
 */
public class FirebaseMessaging {
	private static FirebaseMessaging instance;
	private String token;

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) instance = new FirebaseMessaging();
		return instance;
	}

	public synchronized Task<String> getToken() {
		if (token == null) token = UUID.randomUUID().toString();
		return Tasks.forResult(token);
	}
}
