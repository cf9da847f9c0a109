/*
 * Exercises JsonDispatchFunction one selector at a time: f builds an instance for a selector and
 * invokes it on a single argument, and each assertion compares the returned value with an expected
 * one. The cases cover a name-recording builder, rendering a map entry, blank text, null,
 * pass-through by argument type, two-digit hex of a byte and serializer lookup by class.
 */
package app.json

import kotlinx.coroutines.CoroutineName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.*
import org.junit.Test

class JsonDispatchFunctionTest {
    /**
     * Builds a new instance on every call, so nothing an instance holds carries from one case to
     * the next.
     */
    private fun f(selector: Int, arg: Any?) = JsonDispatchFunction(selector).invoke(arg)

    @Test
    fun selectorsBuildTheirValues() {
        val builder = A4.a_2()
        f(1, builder)
        assertEquals(listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray"), builder.names)
        // The quote inside the key is escaped in the expected text, and the value follows in
        // compact form with no spaces.
        assertEquals("\"k\\\"ey\":{\"a\":1}", f(2, mapOf("k\"ey" to buildJsonObject { put("a", 1) }).entries.single()))
        // A string of only a space and a tab counts as blank, so the answer is false.
        assertEquals(false, f(18, " \t"))
        assertEquals(true, f(21, null))
        val element = o4.x_2()
        assertSame(element, f(22, element))
        // Selector 22 hands back the same element, but gives null for an argument of another type
        // such as CoroutineName.
        assertNull(f(22, CoroutineName("n")))
        assertThrows(ClassCastException::class.java) { f(19, 255) }
    }

    @Test
    fun hexByteIsTwoLowercaseDigitsOfTheUnsignedValue() {
        assertEquals("0a", f(19, 10.toByte()))
        // The byte -1 is 255 unsigned, which is ff, not a signed -1 in hex.
        assertEquals("ff", f(19, (-1).toByte()))
        // Byte.MIN_VALUE is -128, which is 128 unsigned, or 0x80.
        assertEquals("80", f(19, Byte.MIN_VALUE))
    }

    @Test
    fun serializerLookupFallsBackToPolymorphicForInterfaces() {
        assertEquals(Runnable::class, (f(24, Runnable::class) as PolymorphicSerializer<*>).baseClass)
        // Any is a class, not an interface, so no polymorphic fallback applies and the lookup
        // gives null.
        assertNull(f(24, Any::class))
        // The nullable form is compared by descriptor because the two serializer objects are built
        // separately.
        assertEquals(PolymorphicSerializer(Runnable::class).nullable.descriptor, (f(25, Runnable::class) as KSerializer<*>).descriptor)
    }
}
