package com.google.android.play.core.review;

/** Stand-in for the store's review flow token (the store is not part of this project). */
public class ReviewInfo {
}
