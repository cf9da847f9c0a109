package B1;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for a renamed library class whose real class cannot be told from the code: it makes a handler for a looper. */
public class j_2 {
	public static Handler a(Looper looper) {
		return new Handler(looper);
	}
}
