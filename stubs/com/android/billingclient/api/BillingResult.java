package com.android.billingclient.api;

/** Stand-in for the billing library's result: a response code and a debug message. */
public class BillingResult {
	private int responseCode;
	private String debugMessage = "";

	public int getResponseCode() { return responseCode; }

	public String getDebugMessage() { return debugMessage; }

	public static Builder newBuilder() { return new Builder(); }

	public static class Builder {
		private final BillingResult result = new BillingResult();

		public Builder setResponseCode(int code) { result.responseCode = code; return this; }

		public Builder setDebugMessage(String message) { result.debugMessage = message; return this; }

		public BillingResult build() { return result; }
	}
}
