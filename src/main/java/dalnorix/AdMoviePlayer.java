package dalnorix;

/**
 * TODO(issue 4): plays a reward movie ad through the mediation SDK.
 */
public class AdMoviePlayer {
	public void play() {
	}

	public void appActivityPause() {
	}

	public void appActivityResume() {
	}
}
