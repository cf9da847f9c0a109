package dalnorix;

import android.media.MediaPlayer;

/**
 * The movie played to its end: IsPlay() turns false and the view is taken down.
 */
class CMoviePlayer$2$2 implements MediaPlayer.OnCompletionListener {

	public final CMoviePlayer$2 runnable;

	public CMoviePlayer$2$2(CMoviePlayer$2 runnableA) {

		runnable = runnableA;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		runnable.player.preparing = false;
		runnable.player.StopPlayback();
	}
}
