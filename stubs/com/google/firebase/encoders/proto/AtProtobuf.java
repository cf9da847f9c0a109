package com.google.firebase.encoders.proto;

/** Stand-in for the encoders library's protobuf field property builder. */
public class AtProtobuf {
	private int tag;

	public static AtProtobuf builder() { return new AtProtobuf(); }

	public AtProtobuf tag(int tag) { this.tag = tag; return this; }

	public Protobuf build() { return new Protobuf(tag); }
}
