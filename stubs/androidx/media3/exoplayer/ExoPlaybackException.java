package androidx.media3.exoplayer;

/** Stand-in for the media player library's playback error: keeps its type, cause and error code. */
public class ExoPlaybackException extends Exception {
	public final int type;
	public final int errorCode;

	public ExoPlaybackException(int type, Throwable cause, int errorCode) {
		super(cause);
		this.type = type;
		this.errorCode = errorCode;
	}
}
