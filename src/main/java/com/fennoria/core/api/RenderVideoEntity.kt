/*
 * Value type pairing an expanded URL with one optional video variant; the empty companion lets
 * extension functions hang off the type.
 */
package com.fennoria.core.api

data class RenderVideoEntity(
    val expandedURL: String,
    val maxBitrateVariant: Variant?,
) {
    data class Variant(
        val bitRate: Int?,
        val contentType: String,
        val url: String,
    )

    companion object
}
