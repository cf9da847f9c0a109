package androidx.media3.exoplayer;

/** Stand-in for the media player library's timeout error. */
public class ExoTimeoutException extends RuntimeException {
	public ExoTimeoutException(String message) {
		super(message);
	}
}
