/*
 * Groups small stateless helpers, each a single expression. Some join strings and hand the result
 * to q0_2, LogUtil.Companion.d or n9.b. Some add numbers to the value from zzep.zzC or zzada.zzE.
 * Others build a BillingResult, FieldDescriptor or JSONObject, or fetch objects through c_2.n().
 * No method calls another or reads a field, so they can run in any order; A, t, n and z also
 * change the caller's StringBuilder by appending to it.
 */
package com.google.android.datatransport.runtime

import android.widget.RelativeLayout

import com.android.billingclient.api.BillingResult
import com.google.android.gms.internal.measurement.zzada
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.play_billing.zzep
import com.google.android.gms.measurement.internal.zzic
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.inmobi.media.a2_2
import com.inmobi.media.ci
import com.inmobi.media.e2_2
import com.inmobi.media.l1_2
import com.inmobi.media.n9
import com.mbridge.msdk.foundation.controller.c_2
import com.mbridge.msdk.foundation.same.report.l
import com.mbridge.msdk.foundation.tools.q0_2
import com.mbridge.msdk.foundation.tools.v0_2
import com.mbridge.msdk.setting.g_2
import com.mbridge.msdk.setting.h_2

import jp.tjkapp.adfurikunsdk.moviereward.LogUtil

import org.json.JSONException
import org.json.JSONObject

object a_2 {

    @JvmStatic
    fun A(t: Throwable, message: StringBuilder, tag: String) {
        // Appends to the caller's builder itself, so the caller keeps the added text. A null
        // message is appended as the text "null", so "load failed: " becomes "load failed: null".
        // t does the same but calls q0_2.b instead of q0_2.a.
        message.append(t.message)
        q0_2.a(tag, message.toString())
    }

    @JvmStatic
    fun B(fieldNumber: Int, value: Int, length: Int): Int {
        // This is a plain Int sum with no overflow check. If zzep.zzC(1) returned 1, B(1, 4, 10)
        // would give 15. b and c follow the same pattern with zzada.zzE, and c adds a third
        // number.
        return zzep.zzC(fieldNumber) + value + length
    }

    @JvmStatic
    fun C(client: zzic, message: String) {
        // Takes the same chain as s, except that it calls zze() where s calls zzb().
        client.zzaW().zze().zza(message)
    }

    @JvmStatic
    fun D(prefix: String, suffix: String, tag: String) {
        // Builds a new string from prefix and suffix without touching any caller builder. w
        // differs only in calling q0_2.b.
        q0_2.a(tag, StringBuilder(prefix).append(suffix).toString())
    }

    @JvmStatic
    fun a(value: Float): Int {
        // Here c_2 is the imported com.mbridge.msdk.foundation.controller.c_2, not
        // com.google.firebase.c_2. Its n().d() result goes to v0_2.a together with value, and f
        // passes the same result to b_2.a.
        return v0_2.a(c_2.n().d(), value)
    }

    @JvmStatic
    fun b(fieldNumber: Int, value: Int, length: Int): Int {
        return zzada.zzE(fieldNumber) + value + length
    }

    @JvmStatic
    fun c(fieldNumber: Int, first: Int, second: Int, third: Int): Int {
        return zzada.zzE(fieldNumber) + first + second + third
    }

    @JvmStatic
    fun d(responseCode: Int, debugMessage: String): BillingResult {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build()
    }

    @JvmStatic
    fun e(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        // Wraps the tag in a newly built AtProtobuf property and attaches it to the given builder
        // before building, so the returned descriptor carries that tag.
        return builder.withProperty(
            AtProtobuf.builder().tag(tag).build()
        ).build()
    }

    @JvmStatic
    fun f(): com.mbridge.msdk.foundation.same.image.b_2 {
        return com.mbridge.msdk.foundation.same.image.b_2.a(c_2.n().d())
    }

    @JvmStatic
    fun g(eventName: String): l {
        return l.b_2(eventName).a()
    }

    @JvmStatic
    fun h(settingManager: h_2): g_2 {
        // Looks the setting up with c_2.n().b(), while a and f use c_2.n().d().
        return settingManager.d(c_2.n().b())
    }

    @JvmStatic
    fun i(tab: zzbk, index: Int, list: List<*>, id: Int): Any? {
        // zzh.zza receives tab.name, index and the list, but the element returned is picked by id,
        // which need not equal index. An id outside the list makes get throw
        // IndexOutOfBoundsException after zzh.zza has already run.
        zzh.zza(
            tab.name,
            index,
            list
        )
        return list.get(id)
    }

    /**
     * The message and arg parameters are ignored. The result is message_noti followed by value's
     * string form, for example "x" and value give "x" plus value.toString(). k, l and m behave the
     * same for their own value types.
     */
    @JvmStatic
    fun j(message: String, arg: String, message_noti: String, value: a2_2): String {
        return StringBuilder(message_noti).append(value).toString()
    }

    @JvmStatic
    fun k(message: String, arg: String, message_noti: String, value: ci): String {
        return StringBuilder(message_noti).append(value).toString()
    }

    @JvmStatic
    fun l(message: String, arg: String, message_noti: String, value: e2_2): String {
        return StringBuilder(message_noti).append(value).toString()
    }

    @JvmStatic
    fun m(message: String, arg: String, message_noti: String, value: l1_2): String {
        return StringBuilder(message_noti).append(value).toString()
    }

    @JvmStatic
    fun n(sb: StringBuilder, index: Int, char: Char): String {
        // Appends to the caller's sb, so sb keeps the new text. For example, sb "item" with 3 and
        // ']' gives "item3]" both in sb and in the result.
        sb.append(index)
        sb.append(char)
        return sb.toString()
    }

    @JvmStatic
    fun o(sb: StringBuilder, message: String): String {
        // Puts message first and sb's contents after it, leaving sb unchanged. For example, sb
        // "abc" with message "x: " gives "x: abc".
        return StringBuilder(message).append(sb).toString()
    }

    @JvmStatic
    fun p(message: String, arg: String, message_noti: String, value: ci, messageExp: String): StringBuilder {
        // As in k, message and arg are ignored. messageExp is added after value, and the builder
        // is returned unfinished so the caller can append more.
        return StringBuilder(message_noti).append(value).append(messageExp)
    }

    @JvmStatic
    fun q(e: Throwable, listener: com.mbridge.msdk.video.bt.component.a_2, message: Any?, messageExp: String): StringBuilder {
        // The listener receives message and e.message first. The returned builder holds only
        // messageExp, with nothing taken from e.
        listener.a(message, e.message)
        return StringBuilder(messageExp)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun r(key: String, value: String): JSONObject {
        return JSONObject().put(key, value)
    }

    @JvmStatic
    fun s(client: zzic, message: String) {
        client.zzaW().zzb().zza(message)
    }

    @JvmStatic
    fun t(e: Exception, message: StringBuilder, tag: String) {
        message.append(e.message)
        q0_2.b(tag, message.toString())
    }

    @JvmStatic
    fun u(key: String, startIndex: Int, layoutParams: RelativeLayout.LayoutParams, verb: Int) {
        // The rule's anchor id is the hash of key from startIndex onward; for example, key
        // "id_title" with startIndex 3 hashes "title". A startIndex beyond key's length makes
        // substring throw before addRule runs.
        layoutParams.addRule(
            verb,
            key.substring(startIndex).hashCode()
        )
    }

    @JvmStatic
    fun v(prefix: String, errorCode: String, navigator: n9, message: String) {
        // message is the first argument to navigator.b, and the joined prefix and errorCode is the
        // second.
        navigator.b(message, StringBuilder(prefix).append(errorCode).toString())
    }

    @JvmStatic
    fun w(prefix: String, suffix: String, tag: String) {
        q0_2.b(tag, StringBuilder(prefix).append(suffix).toString())
    }

    @JvmStatic
    fun x(message: String, log: String, t: Throwable) {
        // Appends t itself, so its toString with class name and message is passed on, not only
        // t.message as in A and t.
        q0_2.b(log, StringBuilder(message).append(t).toString())
    }

    @JvmStatic
    fun y(message: String, message_noti: String, companion: LogUtil.Companion, tag: String) {
        companion.d(tag, StringBuilder(message).append(message_noti).toString())
    }

    @JvmStatic
    fun z(sb: StringBuilder, message: String, companion: LogUtil.Companion, tag: String) {
        // Unlike y, this appends to the caller's sb, which keeps message afterwards. The whole
        // builder, including any earlier text, goes to companion.d.
        sb.append(message)
        companion.d(tag, sb.toString())
    }
}
