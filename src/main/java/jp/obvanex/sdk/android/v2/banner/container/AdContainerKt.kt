/*
 * Reads key as a string, giving null for a missing key or JSON null.
 */
@file:JvmName("AdContainerKt")

package jp.obvanex.sdk.android.v2.banner.container

import org.json.JSONObject

internal fun JSONObject.optNullableString(key: String): String? {
    return opt(key)?.takeIf { it != JSONObject.NULL }?.toString()
}
