package v0;

/** Stand-in for a renamed media library event whose real class cannot be told from the code: it keeps the video size it tells. */
public class x_2 {
	public final androidx.media3.common.VideoSize videoSize;

	public x_2(androidx.media3.common.VideoSize videoSize) {
		this.videoSize = videoSize;
	}
}
