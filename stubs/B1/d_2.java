package B1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for a renamed library class whose real class cannot be told from the code: it keeps the values it is given by position. */
public class d_2 {
	public final Map<Integer, Serializable> values = new HashMap<>();

	public void b(int position, Serializable value) {
		values.put(position, value);
	}
}
