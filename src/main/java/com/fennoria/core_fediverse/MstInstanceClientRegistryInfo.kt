/*
 * Holds one host's client_id and client_secret and round-trips them as JSON text: toJsonText
 * encodes with the default Json settings, and fromJson decodes the text back.
 */
package com.fennoria.core_fediverse

import jp.quasatro.util.MyLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class MstInstanceClientRegistryInfo(

    // host
    var instanceName: String = "",

    // client_id
    var clientId: String? = null,

    // client_secret
    var clientSecret: String? = null,

    ) {

    fun toJsonText(): String {
        val json = Json.Default
        return json.encodeToString(serializer(), this)
    }

    companion object {
        fun fromJson(json:String?): MstInstanceClientRegistryInfo? {
            json?.let {
                // fromJson returns null for null input, and also for any decoding failure, because
                // every Throwable is caught and logged.
                try {
                    val decoder = Json.Default
                    return decoder.decodeFromString(serializer(), it)
                } catch (e: Throwable) {
                    MyLog.ee("catch")
                    MyLog.ee(e)
                }
            }
            return null
        }
    }
}
