package com.google.firebase.messaging.reporting;

import java.nio.charset.StandardCharsets;

/** Stand-in for the push service's event log record: keeps its payload and writes it as bytes. */
public class MessagingClientEventExtension {
	public final String payload;

	public MessagingClientEventExtension(String payload) {
		this.payload = payload;
	}

	public byte[] toByteArray() {
		return payload.getBytes(StandardCharsets.UTF_8);
	}
}
