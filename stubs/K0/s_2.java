package K0;

/** Stand-in for a renamed media library class (a seek map that cannot seek) whose real class cannot be told from the code. */
public class s_2 implements A_2 {
	private final long durationUs;

	public s_2(long durationUs) {
		this.durationUs = durationUs;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

	@Override
	public boolean isSeekable() {
		return false;
	}
}
