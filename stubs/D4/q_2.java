package D4;

/** Stand-in for a renamed serialization library class (a deferred descriptor) whose real class cannot be told from the code. */
public class q_2 {
	public final o_2 source;

	public q_2(o_2 source) {
		this.source = source;
	}
}
