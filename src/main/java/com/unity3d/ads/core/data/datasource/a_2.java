package com.unity3d.ads.core.data.datasource;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import dalnorix.spActivity;

/**
 * Completion listeners selected by kind. Kind 9: the review flow asked for has come; when it came
 * it is launched over the main activity.
 */
public class a_2 implements OnCompleteListener<ReviewInfo> {
	public final Object target;
	public final Object second;
	public final int kind;

	public a_2(Object target, int kind) {
		this(target, null, kind);
	}

	/** Kind 19: a media event (the event time and the decoder counters it reports). */
	public a_2(Object target, Object second, int kind) {
		this.target = target;
		this.second = second;
		this.kind = kind;
	}

	@Override
	public void onComplete(Task<ReviewInfo> task) {
		switch (kind) {
			case 9:
				if (task.isSuccessful()) {
					((ReviewManager) target).launchReviewFlow(spActivity.ms_spActivity, task.getResult());
				}
				break;
			default:
				throw new IllegalArgumentException("kind " + kind);
		}
	}
}
