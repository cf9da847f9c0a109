package D4;

/** Stand-in for a renamed serialization library function whose real class cannot be told from the code: it names which element's descriptor it gives. */
public class o_2 {
	public final int index;

	public o_2(int index) {
		this.index = index;
	}
}
