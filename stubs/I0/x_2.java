package I0;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a renamed media library task whose real class cannot be told from the code: it reaches the player through its listener; the player keeps its video size and the events it sends. */
public class x_2 {
	public final Listener b;

	public x_2(Listener b) {
		this.b = b;
	}

	public static class Listener {
		public final Player a = new Player();
	}

	public static class Player {
		public androidx.media3.common.VideoSize X;
		public final Events l = new Events();
		public final Events r = new Events();
	}

	/** Sends events; with nothing listening here it keeps them, each as {time, id, event}. */
	public static class Events {
		public final Periods d = new Periods();
		public final List<Object[]> sent = new ArrayList<>();

		public void e(int id, Object event) {
			sent.add(new Object[] {null, id, event});
		}

		public Object b(Object periodId) {
			return android.os.SystemClock.elapsedRealtime();
		}

		public void k(Object time, int id, Object event) {
			sent.add(new Object[] {time, id, event});
		}
	}

	public static class Periods {
		/** The period being read. */
		public Object e;
	}
}
