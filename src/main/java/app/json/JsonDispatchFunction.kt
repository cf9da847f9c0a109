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

import o4.Z_2
import o4.x_2

import org.json.JSONObject

/** Single-argument function whose behaviour is chosen by [selector]. */
class JsonDispatchFunction(@JvmField val selector: Int) : (Any?) -> Any? {

    /**
     * Each branch casts p1 to the type it expects, so a mismatched argument throws
     * ClassCastException; any selector above 24 falls through to the else branch.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            p1 as a_2
            Unit
        }
        1 -> {
            val builder = p1 as a_2
            // Registers the five names in this order, each with the index 0 to 4 passed to D4.o_2.
            a_2.a(builder, "JsonPrimitive", q_2(D4.o_2(0)))
            a_2.a(builder, "JsonNull", q_2(D4.o_2(1)))
            a_2.a(builder, "JsonLiteral", q_2(D4.o_2(2)))
            a_2.a(builder, "JsonObject", q_2(D4.o_2(3)))
            a_2.a(builder, "JsonArray", q_2(D4.o_2(4)))
            Unit
        }
        2 -> {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as D4.m_2
            val builder = StringBuilder()
            D_2.a(builder, key)
            // The result is the key as written by D_2.a, then ':', then the value's toString().
            builder.append(':').append(value).toString()
        }
        3 -> FirebaseSessionsComponent.MainModule.Companion.c(
            p1 as CorruptionException
        )
        4 -> B1_2.a(p1 as AppSetIdInfo)
        5 -> Jh.a(p1 as I2_2)
        6 -> Lg.a(p1 as String)
        7 -> Lg.b(p1 as String)
        8 -> Se.a(p1 as Map.Entry<*, *>)
        9 -> Vg.a(p1 as Wg)
        10 -> Wj.a(p1 as I2_2)
        11 -> ci.b(p1 as ki)
        12 -> ci.a(p1 as ki)
        13 -> ci.c(p1 as ki)
        14 -> ci.a(p1 as JSONObject)
        15 -> d6.a(p1 as Int)
        16 -> r7.a(p1 as ci)
        17 -> w3_2.a(p1 as I2_2)
        18 -> {
            val s = p1 as String
            s.isNotBlank()
        }
        19 -> {
            // Masking with 0xff maps negative bytes to 128..255, so (byte)-1 becomes 255 and
            // prints ff, while 10 prints 0a.
            val byteValue = p1 as Byte
            // two-digit lowercase hex of the unsigned byte
            String.format("%02x", *arrayOf<Any?>(byteValue.toInt() and 0xff))
        }
        20 -> h.f_2.a.invoke()
        21 -> {
            val v = p1
            v == null
        }
        22 -> {
            val ce = p1 as CoroutineContext.Element
            ce as? x_2
        }
        23 -> {
            val ce = p1 as CoroutineContext.Element
            ce as? Z_2
        }
        24 -> {
            val dc = p1 as k4.c_2
            val key = P4.d_2.z(dc)
            if (key != null) {
                key
            }
            else {
                // This fallback runs only when z finds nothing: dc is wrapped in y4.c_2 if d0_2.g
                // accepts it, otherwise the result is null.
                if (d0_2.g(dc)) y4.c_2(dc) else null
            }
        }
        else -> {
            val dc = p1 as k4.c_2
            var key: y4.a_2? = P4.d_2.z(dc)
            if (key == null) {
                key = if (d0_2.g(dc)) y4.c_2(dc) else null
            }
            if (key != null) a.a_2.e0(key) else null
        }
    }
}
