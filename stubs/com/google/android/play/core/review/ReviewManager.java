package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/** Stand-in for the store's in-app review client (the store is not part of this project). */
public interface ReviewManager {
	Task<ReviewInfo> requestReviewFlow();

	Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
