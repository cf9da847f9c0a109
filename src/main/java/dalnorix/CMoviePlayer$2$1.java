package dalnorix;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class CMoviePlayer$2$1 implements MediaPlayer.OnPreparedListener {

	public final CMoviePlayer$2 runnable;

	public CMoviePlayer$2$1(CMoviePlayer$2 runnableA) {

		runnable = runnableA;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// On the first call only, swaps in the file and prepares again; the second call reaches
		// prepareCount 2 and starts playback.
		if (runnable.player.needsSource) {
			try {
				mp.stop();
				mp.reset();
				// Appended directly to the files-directory path, so path must start with "/", e.g.
				// "/movie/a.mp4".
				runnable.player.m_FileInputStream = new FileInputStream(new File(spActivity.ms_spActivity.getFilesDir().getPath() + runnable.path));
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
		if (runnable.player.prepareCount >= 2) {
			mp.start();
			long sampleTime = System.currentTimeMillis();
			runnable.player.preparing = false;
			// If Pause ran while preparing, playback starts, seeks back to the saved position and
			// clears paused.
			if (runnable.player.paused) {
				mp.seekTo(runnable.player.pausePosition);
				runnable.player.paused = false;
			}
		}
		mp.setOnSeekCompleteListener(
			new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer mp) {

					long sampleTime = mp.getCurrentPosition();
					sampleTime = System.currentTimeMillis();
				}
			}
		);
	}
}
