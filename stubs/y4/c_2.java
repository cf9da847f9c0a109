package y4;

/** Stand-in for a renamed serialization library class (a polymorphic serializer) whose real class cannot be told from the code: it keeps its base class. */
public class c_2 implements a_2 {
	public final k4.c_2 base;

	public c_2(k4.c_2 base) {
		this.base = base;
	}
}
