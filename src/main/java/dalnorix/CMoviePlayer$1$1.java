package dalnorix;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class CMoviePlayer$1$1 implements MediaPlayer.OnPreparedListener {

	public final CMoviePlayer$1 runnable;

	public CMoviePlayer$1$1(CMoviePlayer$1 runnableA) {

		runnable = runnableA;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// On the first call only: the player is reset, given the movie file from the files
		// directory, and prepared again. That second preparation brings prepareCount to 2 and
		// starts playback.
		if(runnable.player.needsSource) {
			try {
				mp.stop();
				mp.reset();
				runnable.player.m_FileInputStream = new FileInputStream (new File(spActivity.ms_spActivity.getFilesDir().getPath() + "/assets/movie/KaguraOP.mp4"));
				mp.setDataSource(runnable.player.m_FileInputStream.getFD());
				mp.setDisplay(runnable.player.videoView.getHolder());
				mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
				mp.setScreenOnWhilePlaying(true);
				mp.prepareAsync();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The movie cannot play: it ends as its completion would.
				runnable.player.preparing = false;
				runnable.player.StopPlayback();
			} catch (IOException e) {
				e.printStackTrace();
				runnable.player.preparing = false;
				runnable.player.StopPlayback();
			}
			runnable.player.needsSource = false;
		}

		runnable.player.prepareCount++;
		if(runnable.player.prepareCount >= 2) {
			mp.start();
			runnable.player.preparing = false;
		}
	}
}
