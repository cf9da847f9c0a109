package com.mbridge.msdk.config.component.pipeline;

import com.mbridge.msdk.config.component.base.b_2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK's internal pipeline: runs a component and keeps it as done. */
public class a_2 {
	public final List<b_2> done = new ArrayList<>();

	public static void c(a_2 pipeline, b_2 component) {
		component.runs++;
		pipeline.done.add(component);
	}
}
