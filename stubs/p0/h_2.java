package p0;

/** Stand-in for a renamed media library interface (an event for a listener) whose real class cannot be told from the code. */
public interface h_2 {
	void invoke(Object listener);
}
