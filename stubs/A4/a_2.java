package A4;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a renamed serialization library class (a descriptor builder) whose real class cannot be told from the code: it keeps the elements it is given, in order. */
public class a_2 {
	public final List<String> names = new ArrayList<>();
	public final List<Object> descriptors = new ArrayList<>();

	public static void a(a_2 builder, String name, Object descriptor) {
		builder.names.add(name);
		builder.descriptors.add(descriptor);
	}
}
