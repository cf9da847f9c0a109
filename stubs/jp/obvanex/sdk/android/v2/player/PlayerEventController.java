package jp.obvanex.sdk.android.v2.player;

import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper;

/** Stand-in for the banner SDK's player event controller (not part of this project): it keeps the last web view event it is told. */
public class PlayerEventController {
	public String event;
	public String argument;
	public VideoViewWrapper video;
}
