package dalnorix;

import android.media.MediaPlayer;

/**
 * The movie played to its end: IsPlay() turns false and the view is taken down.
 */
class CMoviePlayer$1$2 implements MediaPlayer.OnCompletionListener {

	public final CMoviePlayer$1 runnable;

	public CMoviePlayer$1$2(CMoviePlayer$1 runnableA) {

		runnable = runnableA;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		runnable.player.preparing = false;
		runnable.player.StopPlayback();
	}
}
