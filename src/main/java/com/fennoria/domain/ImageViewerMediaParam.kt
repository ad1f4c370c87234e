/*
 * Serializable image-viewer parameters: image URLs with optional preview, filename and alt-text
 * lists, a browse URL and a start index.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class ImageViewerMediaParam(
    val urls: List<String>,
    val previewUrls: List<String>? = null,
    val browseUrl: String,
    val selectedIndex: Int = 0,
    val enableEditMenu: Boolean = false,
    val saveFilenames: List<String>? = null,
    val altTexts: List<String>? = null, // 画像の説明
) {
    /**
     * Single-image shortcuts; the one-argument form reuses the image URL as the browse URL.
     */
    constructor(url: String) : this(listOf(url), browseUrl = url)
    constructor(url: String, browse: String) : this(listOf(url), browseUrl = browse)
}
