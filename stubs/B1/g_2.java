package B1;

import android.content.Context;

/** Stand-in for a renamed library task whose real class cannot be told from the code: it keeps its context and kind; its work has nothing behind it here. */
public class g_2 implements Runnable {
	public final Context context;
	public final int kind;

	public g_2(Context context, int kind) {
		this.context = context;
		this.kind = kind;
	}

	@Override
	public void run() {
	}
}
