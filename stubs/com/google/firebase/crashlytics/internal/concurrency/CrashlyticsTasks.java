package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the crash report SDK's task helpers (the SDK is not part of this project): the first task to finish completes the source and cancels the rest. */
public class CrashlyticsTasks {
	public static Object a(TaskCompletionSource<Object> source, AtomicBoolean finished, CancellationTokenSource cancellation, Task<Object> task) {
		if (!finished.getAndSet(true)) {
			if (task.isSuccessful()) {
				source.trySetResult(task.getResult());
			} else if (task.getException() != null) {
				source.trySetException(task.getException());
			}
			cancellation.cancel();
		}
		return null;
	}
}
