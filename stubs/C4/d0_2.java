package C4;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Stand-in for a renamed serialization library helper internal to that library: it tells whether a class takes a polymorphic serializer (an interface does). */
public class d0_2 {
	public static boolean g(KClass<?> type) {
		return JvmClassMappingKt.getJavaClass(type).isInterface();
	}
}
