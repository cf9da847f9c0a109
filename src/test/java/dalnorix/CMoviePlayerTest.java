/*
 * Plays movies through CMoviePlayer inside a Robolectric spActivity. setUp creates empty movie
 * files under the files directory and gives every media source a fixed duration, so preparation
 * does not depend on file content. Each test creates a player, idles the main looper so the
 * VideoView gets attached, then fires VideoView's prepared and completion listeners by hand and
 * checks layout, pause state and detachment. A wide-screen configuration checks how the video size
 * is derived from the screen width.
 */
package dalnorix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class CMoviePlayerTest {
	spActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(spActivity.class).setup().get();
		File dir = new File(activity.getFilesDir(), "assets/movie");
		dir.mkdirs();
		for (String name : new String[] {"KaguraOP.mp4", "op2.mp4"}) new File(dir, name).createNewFile();
		// Every source reports 1000 ms of media with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Plays the VideoView's part: its player gets ready twice (placeholder, then the file). */
	private MediaPlayer prepareTwice(VideoView v) {
		MediaPlayer mp = new MediaPlayer();
		// The first prepared event leaves mp in PREPARING.
		shadowOf(v).getOnPreparedListener().onPrepared(mp);
		assertEquals(State.PREPARING, shadowOf(mp).getState());
		shadowOf(getMainLooper()).idle();
		// After idling has run what the first event posted, the second event starts playback.
		shadowOf(v).getOnPreparedListener().onPrepared(mp);
		return mp;
	}

	@Test
	public void openingMovieFromAPathPlaysPausesResumesAndEnds() {
		CMoviePlayer op = new CMoviePlayer();
		op.Create("/assets/movie/op2.mp4");
		assertTrue(op.IsPlay());
		shadowOf(getMainLooper()).idle();
		VideoView v = op.videoView;
		// With a path, the view goes into the content frame at full width, shifted down by 250.
		assertSame(activity.findViewById(android.R.id.content), v.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, v.getLayoutParams().width);
		assertEquals(250f, v.getTranslationY(), 0f);

		op.Resume(); // not paused: nothing to do
		op.Pause();
		shadowOf(getMainLooper()).idle();
		assertTrue(op.IsPause());
		op.Resume();
		shadowOf(getMainLooper()).idle();
		assertFalse(op.IsPause());

		MediaPlayer mp = prepareTwice(v);
		assertEquals(State.STARTED, shadowOf(mp).getState());
		// preparing drops back to false once the second event has started playback.
		assertFalse(op.preparing);

		shadowOf(v).getOnCompletionListener().onCompletion(mp);
		shadowOf(getMainLooper()).idle();
		// Completion detaches the view and ends play.
		assertNull(v.getParent());
		assertFalse(op.IsPlay());
		op.StopPlayback(); // already stopped
		shadowOf(getMainLooper()).idle();
	}

	@Test
	@Config(qualifiers = "w2400dp-h1080dp")
	public void wideScreenGetsA16by9VideoOneWiderThanTheScreen() {
		CMoviePlayer op = new CMoviePlayer();
		op.Create();
		shadowOf(getMainLooper()).idle();
		VideoView v = op.videoView;
		// Without a path the view goes into m_MainView rather than the content frame.
		assertSame(activity.m_MainView, v.getParent());
		// At 2400 dp wide the width is 2400 + 1 = 2401, and the height is 2401 × 9 / 16 = 1350.56,
		// cut to 1350.
		assertEquals(2401, v.getLayoutParams().width);
		assertEquals(1350, v.getLayoutParams().height);

		MediaPlayer mp = prepareTwice(v);
		assertEquals(State.STARTED, shadowOf(mp).getState());
		shadowOf(v).getOnCompletionListener().onCompletion(mp);
		shadowOf(getMainLooper()).idle();
		assertNull(v.getParent());
		assertFalse(op.IsPlay());
	}
}
