package I3;

import java.util.HashMap;

/** Stand-in for a renamed library class whose real class cannot be told from the code: it keeps the map it is handed. */
public class b_2 {
	public HashMap<?, ?> values;

	public static void a(b_2 target, HashMap<?, ?> values) {
		target.values = values;
	}
}
