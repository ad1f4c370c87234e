/*
 * Holds link card data: a URL, title, description and an optional thumbnail.
 */
package com.fennoria.shared_core.universal_post

data class UniversalCard(val url: String,
                         val title: String,
                         val description: String,
                         val thumbnailUrl: String?)
