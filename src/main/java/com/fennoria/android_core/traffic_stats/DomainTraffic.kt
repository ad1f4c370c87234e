/*
 * Holds one domain's sent and received byte totals and a mutable list of its largest URL entries.
 * Only the two counters round-trip through JSON, so the list starts empty after fromJson; it sits
 * outside the constructor, so equals and copy ignore it.
 */
package com.fennoria.android_core.traffic_stats

import org.json.JSONObject

data class DomainTraffic(var txBytes: Long = 0L, var rxBytes: Long = 0L) {

    val totalBytes: Long
        get() = txBytes + rxBytes

    val topUrlTraffics = ArrayList<UrlTraffic>()

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("txBytes", txBytes)
            put("rxBytes", rxBytes)
        }
    }

    companion object {
        fun fromJson(jsonObject: JSONObject): DomainTraffic {
            return DomainTraffic().apply {
                txBytes = jsonObject.getLong("txBytes")
                rxBytes = jsonObject.getLong("rxBytes")
            }
        }
    }
}
