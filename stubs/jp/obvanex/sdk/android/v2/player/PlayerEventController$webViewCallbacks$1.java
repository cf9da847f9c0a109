package jp.obvanex.sdk.android.v2.player;

import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper;
import kotlin.jvm.internal.J_2;

/** Stand-in for the banner SDK's web view callbacks of the player (not part of this project): an event hands its name, argument and video to the controller. */
public class PlayerEventController$webViewCallbacks$1 {
	public static void a(String event, PlayerEventController controller, String argument, VideoViewWrapper video, PlayerEventController$webViewCallbacks$1 callbacks, J_2 first, J_2 second) {
		controller.event = event;
		controller.argument = argument;
		controller.video = video;
	}
}
