package E4;

/** Stand-in for a renamed serialization library helper whose real class cannot be told from the code: it writes a string as a quoted JSON string. */
public class D_2 {
	public static void a(StringBuilder sb, String value) {
		sb.append('"');
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		sb.append('"');
	}
}
