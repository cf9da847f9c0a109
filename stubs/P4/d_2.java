package P4;

/** Stand-in for a renamed serialization library helper whose real class cannot be told from the code: it looks up the serializer of a class. */
public class d_2 {
	public static y4.a_2 z(k4.c_2 type) {
		return type.serializer;
	}
}
