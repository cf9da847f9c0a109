/*
 * Calls static members of a_2 under Robolectric with fixed arguments and asserts on the values
 * they return or the state they leave behind in a StringBuilder, the log, layout parameters and
 * zzh. The second case checks whether the side effect has already happened when an out-of-range
 * index throws.
 */
package com.google.android.datatransport.runtime

import android.widget.RelativeLayout
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.Protobuf
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class A2Test {
    @Test
    fun helpersBuildTheirValuesAndHandThemOn() {
        val sb = StringBuilder("a")
        assertEquals("a3:", a_2.n(sb, 3, ':'))
        // sb is shared with the line above, so it already holds a3: and the expected text puts x
        // in front of that.
        assertEquals("xa3:", a_2.o(sb, "x"))
        assertEquals("{\"k\":\"v\"}", a_2.r("k", "v").toString())
        assertEquals(7, (a_2.e(7, FieldDescriptor.builder("f")).properties.single() as Protobuf).tag)
        assertEquals(2 + 5 + 1, a_2.b(16, 5, 1))
        a_2.d(3, "busy").let { assertEquals(3 to "busy", it.responseCode to it.debugMessage) }
        a_2.z(StringBuilder("n="), "1", LogUtil, "tag")
        // ShadowLog keeps lines per tag, so exactly one entry under tag must carry the joined text
        // n=1.
        assertEquals("n=1", ShadowLog.getLogsForTag("tag").single().msg)
        val params = RelativeLayout.LayoutParams(1, 1)
        a_2.u("id_title", 3, params, RelativeLayout.BELOW)
        // The expected rule value is the hash code of title, the name without its id_ prefix.
        assertEquals("title".hashCode(), params.rules[RelativeLayout.BELOW])
        // A context is set on the object returned by n() before the size assertion below.
        com.mbridge.msdk.foundation.controller.c_2.n().context = RuntimeEnvironment.getApplication()
        // Expects 10 times the display density, rounded by Math.round; at a density of 1.5 that
        // would be 15.
        assertEquals(Math.round(10 * RuntimeEnvironment.getApplication().resources.displayMetrics.density), a_2.a(10f))
    }

    @Test
    fun readsPastTheEndThrowAfterOrBeforeTheirEffect() {
        val list = listOf("x", "y")
        assertEquals("y", a_2.i(zzbk("get"), 2, list, 1))
        assertThrows(IndexOutOfBoundsException::class.java) { a_2.i(zzbk("set"), 2, list, 2) }
        // The name reads set after the throwing call, so the name was recorded before the
        // out-of-range read failed.
        assertEquals("set", zzh.name)
        val params = RelativeLayout.LayoutParams(1, 1)
        assertThrows(StringIndexOutOfBoundsException::class.java) { a_2.u("id", 3, params, RelativeLayout.BELOW) }
        // "id" has two characters, so a start of 3 throws, and the rule is still 0: the throw came
        // before the layout parameters changed.
        assertEquals(0, params.rules[RelativeLayout.BELOW])
    }
}
