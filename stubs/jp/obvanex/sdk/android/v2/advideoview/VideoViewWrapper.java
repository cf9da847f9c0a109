package jp.obvanex.sdk.android.v2.advideoview;

/** Stand-in for the banner SDK's video view wrapper (not part of this project). */
public class VideoViewWrapper {
}
