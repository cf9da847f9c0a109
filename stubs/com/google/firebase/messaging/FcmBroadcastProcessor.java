package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Stand-in for the push service's broadcast processor: its continuations read the finished task. */
public class FcmBroadcastProcessor {
	public static Object c(Task<?> task) {
		return task.getResult();
	}

	public static Object d(Task<?> task) {
		return task.isSuccessful();
	}
}
