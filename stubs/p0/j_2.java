package p0;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a renamed media library class (a listener entry) whose real class cannot be told from the code. */
public class j_2 {
	public final Object a;
	public final Flags b = new Flags();
	/** Set once an event has reached the listener. */
	public boolean c;
	/** Set once the listener is released. */
	public boolean d;

	public j_2(Object listener) {
		a = listener;
	}

	/** The event flags seen. */
	public static class Flags {
		public final List<Integer> flags = new ArrayList<>();

		public void b(int flag) {
			flags.add(flag);
		}
	}
}
