/*
 * Adds JSON conversion to RenderMediaEntity, storing size as the flat keys "size.width" and
 * "size.height" rather than as a nested object.
 */
package com.fennoria.android_shared_api

import com.fennoria.core.RenderMediaEntity
import org.json.JSONObject

fun RenderMediaEntity.Companion.fromJson(o: JSONObject): RenderMediaEntity {
    return RenderMediaEntity(
        url = o.getString("url"),
        thumbnailUrl = o.optString("thumbnailUrl"),
        type = RenderMediaEntity.Type.fromString(o.getString("type")),
        size = if (o.has("size.width") && o.has("size.height")) {
            RenderMediaEntity.Size(
                width = o.getInt("size.width"),
                height = o.getInt("size.height"),
            )
        } else {
            null
        },
        extAltText = if (o.has("extAltText")) {
            o.optString("extAltText")
        } else {
            null
        },
    )
}

fun RenderMediaEntity.toJson(): JSONObject = JSONObject().apply {
    this.put("url", url)
    this.put("thumbnailUrl", thumbnailUrl)
    this.put("type", type.rawValue)
    this.put("size.width", size?.width)
    this.put("size.height", size?.height)
    this.put("extAltText", extAltText)
}
