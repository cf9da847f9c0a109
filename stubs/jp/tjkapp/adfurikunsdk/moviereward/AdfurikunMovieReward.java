package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the ad mediation SDK's reward movie ad (the SDK and its ad networks are not part of
 * this project). Nothing is fetched or shown: load() readies an ad on the main thread, and play()
 * runs it for PLAY_MILLIS of playing time (the time stops between onPause and onResume), then
 * reports it finished and closed.
 */
public class AdfurikunMovieReward {
	public interface Listener {
		void onPrepareSuccess(String appId);

		void onStartPlaying(String appId);

		void onFinishedPlaying(String appId);

		void onAdClose(String appId);
	}

	public static final long PLAY_MILLIS = 15_000;

	public final String appId;
	public final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish = this::finish;
	private Listener listener;
	private boolean prepared, playing, paused;
	private long remaining, runningSince;

	public AdfurikunMovieReward(String appId, Activity activity) {
		this.appId = appId;
		this.activity = activity;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void load() {
		handler.post(() -> {
			if (prepared || playing) return;
			prepared = true;
			listener.onPrepareSuccess(appId);
		});
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void play() {
		if (!prepared) return;
		prepared = false;
		playing = true;
		remaining = PLAY_MILLIS;
		listener.onStartPlaying(appId);
		if (!paused) run();
	}

	public void onPause() {
		if (paused) return;
		paused = true;
		if (playing) {
			handler.removeCallbacks(finish);
			remaining -= SystemClock.uptimeMillis() - runningSince;
		}
	}

	public void onResume() {
		if (!paused) return;
		paused = false;
		if (playing) run();
	}

	private void run() {
		runningSince = SystemClock.uptimeMillis();
		handler.postDelayed(finish, remaining);
	}

	private void finish() {
		playing = false;
		listener.onFinishedPlaying(appId);
		listener.onAdClose(appId);
	}
}
