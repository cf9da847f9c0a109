package com.inmobi.media;

import android.os.Bundle;

/** Stand-in for an ad network SDK's scroll listener (the SDK is not part of this project): it keeps the greatest scroll it is told. */
public class Q2 {
	public int greatestScrollPercentage;
	public Bundle extras;

	public void onGreatestScrollPercentageIncreased(int percentage, Bundle extras) {
		greatestScrollPercentage = percentage;
		this.extras = extras;
	}
}
