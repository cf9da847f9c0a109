package E0;

/** Stand-in for a renamed media library class (a media period) whose real class cannot be told from the code: its source state and the listener it reports to. */
public class T_2 {
	public interface Listener {
		void s(long durationUs, boolean isSeekable, boolean isLive);
	}

	/** The ICY headers of the stream, if any. */
	public Object s;
	public androidx.media3.extractor.SeekMap A;
	public long B;
	public boolean C;
	public int D;
	/** Whether the length of the source is known. */
	public boolean H;
	/** Whether the period is prepared. */
	public boolean w;
	public Listener g;

	/** Finishes preparing. */
	public void n() {
		w = true;
	}
}
