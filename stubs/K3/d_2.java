package K3;

/** Stand-in for a renamed library class whose real class cannot be told from the code: it keeps the string it is handed. */
public class d_2 {
	public String value;

	public static void a(d_2 target, String value) {
		target.value = value;
	}
}
