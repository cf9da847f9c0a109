package com.inmobi.media;

/** Stand-in for an ad SDK's internal value (shown by its default text). */
public class e2_2 {
}
