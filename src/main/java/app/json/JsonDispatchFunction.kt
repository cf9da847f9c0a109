/*
 * Maps one argument to a result through one of twenty-six branches picked by selector. Some
 * branches forward the argument to one call. Others compute inline: they pass five names to a_2.a,
 * format a map entry as key then colon then value, test strings for blankness or values for null,
 * write a byte as hex, filter coroutine context elements by type, and look up a serializer for a
 * KClass. Negative selectors also reach the else branch.
 */
package app.json

import A4.a_2

import C4.d0_2

import D4.q_2

import E4.D_2

import androidx.datastore.core.CorruptionException

import com.google.android.gms.appset.AppSetIdInfo
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.inmobi.media.B1_2
import com.inmobi.media.I2_2
import com.inmobi.media.Jh
import com.inmobi.media.Lg
import com.inmobi.media.Se
import com.inmobi.media.Vg
import com.inmobi.media.Wg
import com.inmobi.media.Wj
import com.inmobi.media.ci
import com.inmobi.media.d6
import com.inmobi.media.ki
import com.inmobi.media.r7
import com.inmobi.media.w3_2

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializerOrNull

import o4.Z_2
import o4.x_2

import org.json.JSONObject

/** Single-argument function whose behaviour is chosen by [selector]. */
class JsonDispatchFunction(@JvmField val selector: Int) : (Any?) -> Any? {

    /**
     * Each branch casts argument to the type it expects, so a mismatched argument throws
     * ClassCastException; any selector above 24 falls through to the else branch.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(argument: Any?): Any? = when (selector) {
        0 -> {
            // Only the cast does anything here; the branch returns Unit.
            argument as a_2
            Unit
        }
        1 -> {
            val builder = argument as a_2
            // Each name is paired with a q_2 around a D4.o_2 built with 0 to 4, in this order.
            a_2.a(builder, "JsonPrimitive", q_2(D4.o_2(0)))
            a_2.a(builder, "JsonNull", q_2(D4.o_2(1)))
            a_2.a(builder, "JsonLiteral", q_2(D4.o_2(2)))
            a_2.a(builder, "JsonObject", q_2(D4.o_2(3)))
            a_2.a(builder, "JsonArray", q_2(D4.o_2(4)))
            Unit
        }
        2 -> {
            val entry = argument as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as JsonElement
            val builder = StringBuilder()
            // The result is whatever D_2.a writes for key, then ':' and value.toString().
            D_2.a(builder, key)
            builder.append(':').append(value).toString()
        }
        3 -> FirebaseSessionsComponent.MainModule.Companion.c(
            argument as CorruptionException
        )
        4 -> B1_2.a(argument as AppSetIdInfo)
        5 -> Jh.a(argument as I2_2)
        6 -> Lg.a(argument as String)
        7 -> Lg.b(argument as String)
        8 -> Se.a(argument as Map.Entry<*, *>)
        9 -> Vg.a(argument as Wg)
        10 -> Wj.a(argument as I2_2)
        11 -> ci.b(argument as ki)
        12 -> ci.a(argument as ki)
        13 -> ci.c(argument as ki)
        14 -> ci.a(argument as JSONObject)
        15 -> d6.a(argument as Int)
        16 -> r7.a(argument as ci)
        17 -> w3_2.a(argument as I2_2)
        // An empty string, or one made only of whitespace, gives false.
        18 -> {
            (argument as String).isNotBlank()
        }
        19 -> {
            // For (-1).toByte() the mask gives 255, formatted as "ff"; for 10 it gives "0a".
            val byteValue = argument as Byte
            // two-digit lowercase hex of the unsigned byte
            String.format("%02x", byteValue.toInt() and 0xff)
        }
        // argument is ignored here.
        20 -> h.f_2.a.invoke()
        21 -> {
            argument == null
        }
        // Branches 22 and 23 return the element when it is an x_2 or a Z_2 respectively, and null
        // otherwise. A null argument throws at the first cast.
        22 -> {
            (argument as CoroutineContext.Element) as? x_2
        }
        23 -> {
            (argument as CoroutineContext.Element) as? Z_2
        }
        24 -> {
            val type = argument as KClass<*>
            // When a serializer is found here, it is returned without calling d0_2.g.
            val serializer = type.serializerOrNull()
            if (serializer != null) {
                serializer
            }
            else {
                // This fallback runs only when serializerOrNull finds nothing: type is wrapped in a
                // PolymorphicSerializer if d0_2.g accepts it, otherwise the result is null.
                if (d0_2.g(type)) PolymorphicSerializer(type) else null
            }
        }
        else -> {
            val type = argument as KClass<*>
            var serializer: KSerializer<out Any>? = type.serializerOrNull()
            if (serializer == null) {
                serializer = if (d0_2.g(type)) PolymorphicSerializer(type) else null
            }
            // The same lookup as branch 24 runs here, but any result is wrapped in nullable so it
            // also accepts null values. When nothing is found, the branch returns null.
            if (serializer != null) serializer.nullable else null
        }
    }
}
