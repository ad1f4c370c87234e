/*
 * Holds a link card's URL, title, description and optional thumbnail URL.
 */
package com.fennoria.core.universal_post

data class UniversalCard(
    val url: String,
    val title: String,
    val description: String,
    val thumbnailUrl: String?,
)
