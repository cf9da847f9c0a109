package K0;

/** Stand-in for a renamed media library interface (a seek map) whose real class cannot be told from the code. */
public interface A_2 {
	long getDurationUs();

	boolean isSeekable();
}
