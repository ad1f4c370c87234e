/*
 * Holds a video's expanded URL and its highest-bitrate variant, and converts both to and from
 * org.json. The JSON constructor reads exactly the keys that the two toJson methods write.
 */
package com.fennoria.shared_api

import org.json.JSONObject

data class RenderVideoEntity(
    val expandedURL: String,
    val maxBitrateVariant: Variant?,
) {
    constructor(json: JSONObject): this(
        json.getString("expandedURL"),
        json.optJSONObject("maxBitrateVariant")?.let {
            // Only bitRate is optional here; a variant missing contentType or url makes getString
            // throw.
            Variant(
                if (it.has("bitRate")) it.getInt("bitRate") else null,
                it.getString("contentType"),
                it.getString("url")
            )
        }
    )

    data class Variant(val bitRate: Int?, val contentType: String, val url: String)

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("expandedURL", expandedURL)
        // A null variant is passed straight to put instead of being serialized by the private
        // overload.
        json.put("maxBitrateVariant", maxBitrateVariant?.let {toJson(it)})
        return json
    }

    private fun toJson(variant: Variant): JSONObject {
        val json = JSONObject()
        json.put("bitRate", variant.bitRate)
        json.put("contentType", variant.contentType)
        json.put("url", variant.url)
        return json
    }
}
