/*
 * Plays a movie file from the app's files directory in a VideoView laid over the activity's
 * content. Create posts a setup Runnable to the main looper, which adds a VideoView loaded with a
 * placeholder resource; the first onPrepared swaps that source for a file stream and prepares
 * again, so playback starts on the second onPrepared. The fields are state shared between the
 * calling thread and these main-thread callbacks: preparing keeps IsPlay true until start.
 * Completion or a failed open clears preparing and posts StopPlayback, which removes the view and
 * closes the stream.
 */
package dalnorix;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CMoviePlayer {
	public VideoView videoView ;
	public LinearLayout layout = null;
	/**
	 * preparing stays true from Create until playback starts or ends; needsSource means the next
	 * onPrepared must swap in the file; prepareCount counts onPrepared calls.
	 */
	public boolean preparing = true;
	public boolean needsSource = true;
	public int prepareCount = 0;
	public boolean paused = false;
	public int pausePosition = 0;
	/**
	 * Held open while playing because the player reads from its descriptor; StopPlayback closes
	 * it.
	 */
	public FileInputStream m_FileInputStream = null;
	public FileDescriptor m_FileDes = null;

	public CMoviePlayer() {
		videoView = null;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void Create() {

		// Resets the state before posting, so a reused player goes through a fresh prepare
		// sequence. videoView is still null right after this returns, because the view is built
		// later on the main thread.
		preparing = true;
		needsSource = true;
		prepareCount = 0;
		m_FileInputStream = null;
		paused = false;
		pausePosition = 0;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new OpeningMovieSetup(this));
	}

	public void Create(final String path) {

		preparing = true;
		needsSource = true;
		prepareCount = 0;
		m_FileInputStream = null;
		paused = false;
		pausePosition = 0;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new FileMovieSetup(this, path));
	}

	public boolean IsPause() {

		return paused;
	}

	public boolean IsPlay() {

		// Reports playing while still loading, so a caller polling IsPlay waits through
		// preparation; once StopPlayback nulls the view it returns false.
		if (preparing) {
			return true;
		}
		else if (videoView != null) {
			return videoView.isPlaying();
		}
		return false;
	}

	public void Pause() {

		// The posted step saves the position before suspend, because suspend releases the
		// underlying player.
		if (!IsPlay())
			return;

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(
			new Runnable() {
				@Override
				public void run() {
					if (videoView != null) {
						pausePosition = videoView.getCurrentPosition();
						videoView.suspend();
						paused = true;
					}
				}
			});
	}

	public void Resume() {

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

		// The work runs on the main thread whichever thread calls this; the view is removed and
		// stopped before the stream is closed.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(
			new Runnable() {
				@Override
				public void run() {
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

	static class OpeningMovieSetup implements Runnable {

		public final CMoviePlayer player;

		public OpeningMovieSetup(CMoviePlayer playerA) {

			player = playerA;
		}

		@Override
		public void run() {

			player.videoView = new VideoView(spActivity.ms_spActivity);
			player.videoView.setVideoURI(Uri.parse("android.resource://" + spActivity.ms_spActivity.getPackageName() + "/2131820547"));
			player.videoView.setZ(5);
			player.videoView.setTranslationX(0);
			player.videoView.setTranslationY(0);
			player.videoView.setBackgroundColor(Color.TRANSPARENT);

			player.layout = new LinearLayout(spActivity.ms_spActivity);
			player.layout.setBackgroundColor(Color.TRANSPARENT);
			Point size = new Point();
			spActivity.ms_display.getRealSize(size);
			double width  = size.x * 1.0;
			double height = size.y * 1.0;
			// Screens wider than 16:9 get a 16:9 view one pixel wider than the screen and taller
			// than it, centred, so the movie fills the width and its top and bottom overflow. For
			// example, 2400x1080 gives 2401x1350 (21609 / 16 = 1350.56, truncated); narrower
			// screens use match-parent in both directions.
			double targetAspectRatio = 1920.0 / 1080.0;
			double aspectRatio = width / height;
			if(aspectRatio > targetAspectRatio ) {
				width = width + 1;
				height = width * 9 / 16;
				player.layout.setClipChildren(false);
				player.layout.setClipToPadding(false);
				spActivity.ms_spActivity.AddView(player.videoView,new FrameLayout.LayoutParams((int)width,(int)height, Gravity.CENTER));
			}
			else {
				spActivity.ms_spActivity.AddView(player.videoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			}

			player.videoView.setOnPreparedListener(
				new OpeningMoviePreparedListener(this));
			player.videoView.setOnCompletionListener(
				new OpeningMovieCompletionListener(this));
		}
	}

	static class OpeningMoviePreparedListener implements MediaPlayer.OnPreparedListener {

		public final OpeningMovieSetup runnable;

		public OpeningMoviePreparedListener(OpeningMovieSetup runnableA) {

			runnable = runnableA;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {

			// The first callback is for the placeholder: the player is reset, pointed at the
			// opening movie file under the files directory and prepared again, which calls
			// onPrepared a second time.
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
				// Cleared even after a failed open, so later callbacks never attempt the swap
				// again.
				runnable.player.needsSource = false;
			}

			// The count is 1 after the placeholder and 2 once the file is prepared, and only then
			// does playback start.
			runnable.player.prepareCount++;
			if(runnable.player.prepareCount >= 2) {
				mp.start();
				runnable.player.preparing = false;
			}
		}
	}

	/**
	 * The movie played to its end: IsPlay() turns false and the view is taken down.
	 */
	static class OpeningMovieCompletionListener implements MediaPlayer.OnCompletionListener {

		public final OpeningMovieSetup runnable;

		public OpeningMovieCompletionListener(OpeningMovieSetup runnableA) {

			runnable = runnableA;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {

			// Without clearing preparing, IsPlay would keep returning true for a movie that has
			// ended.
			runnable.player.preparing = false;
			runnable.player.StopPlayback();
		}
	}

	static class FileMovieSetup implements Runnable {

		public final CMoviePlayer player;

		public final String path;

		public FileMovieSetup(CMoviePlayer playerA, String pathA) {

			path = pathA;
			player = playerA;
		}

		@Override
		public void run() {

			player.videoView = new VideoView(spActivity.ms_spActivity);
			// Same placeholder as OpeningMovieSetup; onPrepared replaces it with the file.
			player.videoView.setVideoURI(Uri.parse("android.resource://" + spActivity.ms_spActivity.getPackageName() + "/2131820547"));
			player.videoView.setTranslationX(0);
			// Unlike the opening movie, this view sits 250 pixels lower, is added with
			// addContentView and has a translucent surface.
			player.videoView.setTranslationY(250);
			player.videoView.setTranslationZ(0.1f);
			player.videoView.setBackgroundColor(Color.TRANSPARENT);
			player.videoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

			player.layout = new LinearLayout(spActivity.ms_spActivity);
			player.layout.setBackgroundColor(Color.WHITE);
			Point size = new Point();
			spActivity.ms_display.getRealSize(size);
			double width  = size.x * 1.0;
			double height = size.y * 1.0;
			double targetAspectRatio = 1920.0 / 1080.0;
			double aspectRatio = width / height;
			// Same sizing as OpeningMovieSetup: a 2340x1080 screen gives 2341x1316, since 2341 * 9 / 16 =
			// 1316.8 is truncated.
			if(aspectRatio > targetAspectRatio ) {
				width = width + 1;
				height = width * 9 / 16;
				player.layout.setClipChildren(false);
				player.layout.setClipToPadding(false);
				spActivity.ms_spActivity.addContentView(player.videoView,new FrameLayout.LayoutParams((int)width,(int)height, Gravity.CENTER));
			}
			else {
				spActivity.ms_spActivity.addContentView(player.videoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			}

			player.videoView.setOnPreparedListener(
				new FileMoviePreparedListener(this));
			player.videoView.setOnCompletionListener(
				new FileMovieCompletionListener(this));
		}
	}

	static class FileMoviePreparedListener implements MediaPlayer.OnPreparedListener {

		public final FileMovieSetup runnable;

		public FileMoviePreparedListener(FileMovieSetup runnableA) {

			runnable = runnableA;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {

			if (runnable.player.needsSource) {
				try {
					mp.stop();
					mp.reset();
					// path is appended to the files directory path as is, so it needs a leading
					// separator, as in "/movie/clip.mp4".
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
				runnable.player.preparing = false;
				// If paused is still set when playback starts, the saved position is applied by
				// seeking after start.
				if (runnable.player.paused) {
					mp.seekTo(runnable.player.pausePosition);
					runnable.player.paused = false;
				}
			}
			mp.setOnSeekCompleteListener(
				new MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
					}
				}
			);
		}
	}

	/**
	 * The movie played to its end: IsPlay() turns false and the view is taken down.
	 */
	static class FileMovieCompletionListener implements MediaPlayer.OnCompletionListener {

		public final FileMovieSetup runnable;

		public FileMovieCompletionListener(FileMovieSetup runnableA) {

			runnable = runnableA;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {

			runnable.player.preparing = false;
			runnable.player.StopPlayback();
		}
	}
}
