/*
 * Holds one media attachment for rendering and converts it to and from a flat org.json object. The
 * JSON constructor and toJson share keys, including the literal dotted names size.width and
 * size.height. Blurhash and sensitive do not survive a round trip: toJson never writes them and
 * the JSON constructor sets them to null.
 */
package com.fennoria.shared_api

import org.json.JSONObject

data class RenderMediaEntity(
    val url: String,
    val thumbnailUrl: String?,
    val type: Type,
    val size: Size?,
    val extAltText: String?,
    val blurhash: String? = null,
    @Suppress("unused") val sensitive: Boolean? = null,
) {
    /**
     * Builds a bare entity from a URL alone: the URL doubles as the thumbnail and the type is
     * Unknown.
     */
    constructor(url: String): this(url, url, Type.Unknown, null, null, null, null)
    constructor(json: JSONObject): this(
        json.getString("url"),
        if (json.has("thumbnailUrl")) json.optString("thumbnailUrl") else null,
        Type.fromString(json.getString("type")),
        if (json.has("size.width") && json.has("size.height")) {
            // Size is kept only when both keys exist; if either is missing, size is null.
            Size(json.getInt("size.width"), json.getInt("size.height"))
        } else null,
        if (json.has("extAltText")) json.optString("extAltText") else null,
        null,
        null
    )

    data class Size(val width: Int, val height: Int)

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("url", url)
        json.put("thumbnailUrl", thumbnailUrl)
        json.put("type", type.rawValue)
        json.put("size.width", size?.width)
        json.put("size.height", size?.height)
        json.put("extAltText", extAltText)
        return json
    }

    enum class Type(val rawValue: String) {
        Unknown("unknown"),
        Photo("photo"),
        Video("video"),
        AnimatedGif("animated_gif"),
        APNG("apng"),
        Web("web");

        companion object {
            /**
             * Unmatched names fall back to Unknown; for example, "gif" yields Unknown rather than
             * throwing.
             */
            fun fromString(typeName: String): Type {
                val type = Type.values().firstOrNull { it.rawValue == typeName }
                return type ?: Unknown
            }
        }
    }
}
