package h;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for a renamed library function whose real class cannot be told from the code: an action with nothing behind it here. */
public class f_2 {
	public static final Function0<Unit> a = () -> Unit.INSTANCE;
}
