package a;

/** Stand-in for a renamed serialization library class (a serializer that also takes null) whose real class cannot be told from the code. */
public class a_2 implements y4.a_2 {
	public final y4.a_2 serializer;

	public a_2(y4.a_2 serializer) {
		this.serializer = serializer;
	}

	public static a_2 e0(y4.a_2 serializer) {
		return new a_2(serializer);
	}
}
