/*
 * Drives the engine's movie calls on CCallJavaFunc through a Robolectric-run spActivity, then
 * checks the media player and the movie view they produce. setUp clears the static player, creates
 * two empty movie files under the app's files directory, and captures each new MediaPlayer in mp.
 * surface() finds the movie view as the last child of the content view, and surface(boolean)
 * replays the window's surface callbacks on it. After each engine call, the main looper must be
 * idled before the view exists or its state shows.
 */
package dalnorix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerTest {
	ActivityController<spActivity> controller;
	spActivity activity;
	MediaPlayer mp;
	final CCallJavaFunc engine = new CCallJavaFunc();

	@Before
	public void setUp() throws Exception {
		// moviePlayer is static, so a player left over from an earlier test would make this test's
		// VideoView calls be ignored.
		CCallJavaFunc.moviePlayer = null;
		controller = Robolectric.buildActivity(spActivity.class).setup();
		activity = controller.get();
		// Only a.mp4 and b.mp4 are created, so movie/missing.mp4 resolves to no file.
		File dir = new File(activity.getFilesDir(), "assets/movie");
		dir.mkdirs();
		for (String name : new String[] {"a.mp4", "b.mp4"}) new File(dir, name).createNewFile();
		// Every movie lasts one second; the players the surface builds are caught here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mp = player);
	}

	/**
	 * Returns null once the movie view has been removed, which the tests read as the movie having
	 * ended.
	 */
	private MovieSurfaceView surface() {
		ViewGroup c = activity.findViewById(android.R.id.content);
		View last = c.getChildAt(c.getChildCount() - 1);
		return last instanceof MovieSurfaceView ? (MovieSurfaceView) last : null;
	}

	/** The window gives or takes the surface, as the system does. */
	private void surface(boolean created) {
		FakeSurfaceHolder holder = shadowOf(surface()).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			if (created) cb.surfaceCreated(holder); else cb.surfaceDestroyed(holder);
		}
	}

	@Test
	public void engineMoviePlaysPausesResumesAndReportsItsEnd() {
		engine.VideoView("movie/a.mp4", 0.5f, false);
		MoviePlayer first = CCallJavaFunc.moviePlayer;
		engine.VideoView("movie/b.mp4", 1f, false); // ignored while a movie is on
		shadowOf(getMainLooper()).idle();
		assertSame(first, CCallJavaFunc.moviePlayer);
		// The player is built and started only once the surface exists; 0.5 is the volume that was
		// passed to VideoView.
		surface(true);
		assertEquals(State.STARTED, shadowOf(mp).getState());
		assertEquals(0.5f, shadowOf(mp).getLeftVolume(), 0f);

		engine.VideoViewPause();
		shadowOf(getMainLooper()).idle();
		assertTrue(engine.VideoViewIsPause());
		assertEquals(State.PAUSED, shadowOf(mp).getState());
		engine.VideoViewResume();
		shadowOf(getMainLooper()).idle();
		assertFalse(engine.VideoViewIsPause());
		assertEquals(State.STARTED, shadowOf(mp).getState());

		// With a duration of 1000 ms, one second of looper time completes playback, which removes
		// the view and clears the playing flag.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(surface());
		assertFalse(engine.VideoViewIsPlay());

		// Stops first, because a new VideoView call is ignored while a movie is on; the third
		// argument asks for looping.
		engine.VideoViewStopPlayback();
		engine.VideoView("movie/b.mp4", 1f, true);
		shadowOf(getMainLooper()).idle();
		surface(true);
		assertTrue(mp.isLooping());
		engine.VideoViewStopPlayback();
		shadowOf(getMainLooper()).idle();
		assertNull(surface());

		// A downloaded movie that is not there ends at once.
		engine.VideoView("movie/missing.mp4", 1f, false);
		shadowOf(getMainLooper()).idle();
		surface(true);
		shadowOf(getMainLooper()).idle();
		assertNull(surface());
		assertFalse(engine.VideoViewIsPlay());
	}

	@Test
	public void appPauseLetsTheNextSurfaceGoOnFromTheSavedPosition() {
		engine.VideoView("movie/a.mp4", 1f, false);
		shadowOf(getMainLooper()).idle();
		surface(true);
		// 400 ms of playback sets the position that the recreated surface must return to.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
		// The app goes to the background: the activity's pause pauses the movie.
		controller.pause();
		surface(false);
		surface(true);
		shadowOf(getMainLooper()).idle();
		// The new player resumes at 400 ms, and the activity's pause does not count as a pause
		// requested through VideoViewPause.
		assertEquals(400, mp.getCurrentPosition());
		assertTrue(engine.VideoViewIsPlay());
		assertFalse(engine.VideoViewIsPause());
	}
}
