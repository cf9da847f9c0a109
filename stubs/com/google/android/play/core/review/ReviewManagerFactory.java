package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's review client: a flow is always granted, and each launch is recorded
 * with the activity it was launched over; no review screen exists here.
 */
public class ReviewManagerFactory {
	public static final List<Activity> launchedOver = new ArrayList<>();

	public static ReviewManager create(Context context) {
		return new ReviewManager() {
			@Override
			public Task<ReviewInfo> requestReviewFlow() {
				return Tasks.forResult(new ReviewInfo());
			}

			@Override
			public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
				launchedOver.add(activity);
				return Tasks.forResult(null);
			}
		};
	}
}
