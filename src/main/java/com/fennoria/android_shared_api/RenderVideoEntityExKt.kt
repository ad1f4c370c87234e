/*
 * Converts RenderVideoEntity and its optional Variant to and from JSON, with the variant nested
 * under "maxBitrateVariant".
 */
package com.fennoria.android_shared_api

import com.fennoria.core.api.RenderVideoEntity
import org.json.JSONObject

fun RenderVideoEntity.Companion.fromJson(o: JSONObject): RenderVideoEntity {
    // toJson() drops the key when there is no variant
    val maxBitrateVariant = o.optJSONObject("maxBitrateVariant")?.let {
        RenderVideoEntity.Variant(
            bitRate = if (it.has("bitRate")) {
                it.getInt("bitRate")
            } else {
                null
            },
            contentType = it.getString("contentType"),
            url = it.getString("url"),
        )
    }
    // expandedURL is required, and a missing key throws JSONException. contentType and url inside
    // the variant are required in the same way.
    return RenderVideoEntity(
        expandedURL = o.getString("expandedURL"),
        maxBitrateVariant = maxBitrateVariant
    )
}

fun RenderVideoEntity.toJson(): JSONObject = JSONObject().apply {
    this.put("expandedURL", expandedURL)
    this.put("maxBitrateVariant", maxBitrateVariant?.toJson())
}

/**
 * Private, used only by toJson above to build the nested variant object.
 */
private fun RenderVideoEntity.Variant.toJson(): JSONObject = JSONObject().apply {
    this.put("bitRate", bitRate)
    this.put("contentType", contentType)
    this.put("url", url)
}
