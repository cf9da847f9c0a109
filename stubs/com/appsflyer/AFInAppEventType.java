package com.appsflyer;

/** Stand-in for the attribution service's event names. */
public class AFInAppEventType {
	public static final String PURCHASE = "af_purchase";
}
