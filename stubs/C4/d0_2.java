package C4;

/** Stand-in for a renamed serialization library helper whose real class cannot be told from the code: it tells whether a class takes a polymorphic serializer. */
public class d0_2 {
	public static boolean g(k4.c_2 type) {
		return type.open;
	}
}
