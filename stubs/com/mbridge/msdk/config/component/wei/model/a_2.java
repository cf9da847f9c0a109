package com.mbridge.msdk.config.component.wei.model;

/** Stand-in for an ad network SDK model (the SDK is not part of this project). */
public class a_2 {
}
