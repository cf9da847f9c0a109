package dalnorix;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * All view work is posted to the main looper, so each field changes some time after the call that
 * requests the change.
 */
public class CMoviePlayer {
	public VideoView videoView ;
	public LinearLayout layout = null;
	public boolean preparing = true;
	/**
	 * Playback starts on the second onPrepared: the first comes from the placeholder resource,
	 * after which the file source is swapped in and prepared again.
	 */
	public boolean needsSource = true;
	public int prepareCount = 0;
	public boolean paused = false;
	public int pausePosition = 0;
	public FileInputStream m_FileInputStream = null;
	public FileDescriptor m_FileDes = null;

	public CMoviePlayer() {
		videoView = null;
	}

	@TargetApi(21)
	public void Create() {

		// Reset before posting, so IsPlay() reports true at once.
		preparing = true;
		needsSource = true;
		prepareCount = 0;
		m_FileInputStream = null;
		paused = false;
		pausePosition = 0;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new CMoviePlayer$1(this));
	}

	public void Create(final String path) {

		preparing = true;
		needsSource = true;
		prepareCount = 0;
		m_FileInputStream = null;
		paused = false;
		pausePosition = 0;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new CMoviePlayer$2(this, path));
	}

	public boolean IsPause() {

		return paused;
	}

	public boolean IsPlay() {

		if (preparing) {
			return true;
		}
		else if (videoView != null) {
			return videoView.isPlaying();
		}
		return false;
	}

	public void Pause() {

		if (!IsPlay())
			return;

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(
			new Runnable() {
				@Override
				public void run() {
					if (videoView != null) {
						// The position is saved because suspend releases the player; Resume seeks
						// back to it.
						pausePosition = videoView.getCurrentPosition();
						videoView.suspend();
						paused = true;
					}
				}
			});
	}

	public void Resume() {

		// paused is set only when Pause's runnable has run, so a Resume called right after Pause
		// may return without doing anything.
		if (!paused)
			return;

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(
			new Runnable() {
				@Override
				public void run() {
					if (videoView != null) {
						videoView.seekTo(pausePosition);
						videoView.resume();
						paused = false;
					}
				}
			});
	}

	public void StopPlayback() {

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(
			new Runnable() {
				@Override
				public void run() {
					// No-op once stopped. The stream is closed after stopPlayback, when the player
					// has let go of the descriptor.
					if (videoView != null)
					{
						spActivity.ms_spActivity.RemoveView(videoView);
						videoView.stopPlayback();
						videoView = null;
						layout = null;
						m_FileDes = null;
						if(m_FileInputStream!=null) {
							try {
								m_FileInputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
	}
}
