package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash report service's client (the service is not part of this project): it
 * keeps the user id and the log lines it is given.
 */
public class FirebaseCrashlytics {
	private static FirebaseCrashlytics instance;
	public String userId = "";
	public final List<String> logs = new ArrayList<>();

	public static synchronized FirebaseCrashlytics getInstance() {
		if (instance == null) instance = new FirebaseCrashlytics();
		return instance;
	}

	public void setUserId(String id) {
		userId = id;
	}

	public synchronized void log(String message) {
		logs.add(message);
	}

	/** The body of its failure listener: the failure goes to the log. */
	public static void a(Exception e) {
		getInstance().log(String.valueOf(e));
	}
}
