package com.inmobi.media;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK's internal navigator: keeps the (message, error) pairs it reports. */
public class n9 {
	public final List<String[]> reports = new ArrayList<>();

	public void b(String message, String error) { reports.add(new String[] {message, error}); }
}
