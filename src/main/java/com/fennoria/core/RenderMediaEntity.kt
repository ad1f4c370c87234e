/*
 * Describes one media item to render: its URL, optional thumbnail, kind, pixel size, alt text,
 * blurhash and sensitivity flag.
 */
package com.fennoria.core

data class RenderMediaEntity(
    val url: String,
    val thumbnailUrl: String?,
    val type: Type,
    val size: Size?,
    val extAltText: String?,
    val blurhash: String? = null,
    val sensitive: Boolean? = null,
) {
    /**
     * Shorthand for a bare URL: the URL doubles as the thumbnail, the type is Unknown and the size
     * is null.
     */
    constructor(
        url: String,
        extAltText: String? = null
    ) : this(url, url, Type.Unknown, null, extAltText)

    data class Size(
        val width: Int,
        val height: Int,
    )

    enum class Type(val rawValue: String) {
        Unknown("unknown"),
        Photo("photo"),
        Video("video"),
        AnimatedGif("animated_gif"),
        APNG("apng"),
        Web("web"),
        ;

        companion object {
            /**
             * Matches rawValue exactly, so "Photo" or any unknown string falls back to Unknown.
             */
            fun fromString(rawValue: String): Type {
                return values().firstOrNull { it.rawValue == rawValue } ?: Unknown
            }
        }
    }

    companion object
}
