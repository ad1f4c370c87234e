/*
 * Link preview shown for a URL, with optional icon, description and thumbnail.
 */
package com.fennoria.core.repository

data class TPLinkFacet(
    val title: String,
    val icon: String?,
    val description: String?,
    val thumbnail: String?,
    val url: String
)
