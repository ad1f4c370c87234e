/*
 * Holds a server name and its clientSecret and converts them to and from JSON text using the
 * default Json settings, which reject unknown keys. fromJson returns null both for null input and
 * for text that fails to decode, logging the failure instead of throwing.
 */
package com.fennoria.core_fediverse

import jp.quasatro.util.MyLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class MisskeyServerRegistryInfo(
    val serverName: String,
    val clientSecret: String
) {
    fun toJsonText(): String {
        return Json.encodeToString(serializer(), this)
    }

    companion object {
        fun fromJson(jsonText: String?): MisskeyServerRegistryInfo? {
            if (jsonText == null) return null

            return try {
                Json.decodeFromString(serializer(), jsonText)
            } catch (e: Throwable) {
                MyLog.ee("catch")
                MyLog.ee(e)
                null
            }
        }
    }
}
