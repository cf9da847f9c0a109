package com.google.firebase.encoders.proto;

/** Stand-in for the encoders library's protobuf field property: its tag. */
public class Protobuf {
	public final int tag;

	public Protobuf(int tag) { this.tag = tag; }
}
