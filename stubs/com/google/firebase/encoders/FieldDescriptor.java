package com.google.firebase.encoders;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the encoders library's field descriptor: a name and the properties given to it. */
public class FieldDescriptor {
	public final String name;
	public final List<Object> properties;

	private FieldDescriptor(String name, List<Object> properties) {
		this.name = name;
		this.properties = properties;
	}

	public static Builder builder(String name) { return new Builder(name); }

	public static class Builder {
		private final String name;
		private final List<Object> properties = new ArrayList<>();

		Builder(String name) { this.name = name; }

		public Builder withProperty(Object property) { properties.add(property); return this; }

		public FieldDescriptor build() { return new FieldDescriptor(name, properties); }
	}
}
