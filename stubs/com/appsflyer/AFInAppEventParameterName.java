package com.appsflyer;

/** Stand-in for the attribution service's event value names. */
public class AFInAppEventParameterName {
	public static final String CURRENCY = "af_currency";
	public static final String REVENUE = "af_revenue";
}
