/*
 * Serializable emoji record. Its alias list may hold null entries, so callers read it through a
 * filtered read-only view.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class TPEmoji(
    val shortcode: String = "",
    val domain: String? = null,
    val staticUrl: String = "",
    val url: String = "",
    val visibleInPicker: Boolean = true,
    val width: Int? = null,
    val height: Int? = null,
    val category: String? = null,
    private val _aliases: List<String?>? = null,
) {
    // Caches are serialized but take no part in equals/hashCode/copy
    var shortcodeUppercaseCache: String? = null
    var aliasesWithNaturalAliasUppercaseCache: List<String>? = null

    /**
     * Recomputed on each read: null entries are dropped and a missing list gives an empty list, so
     * callers never get null.
     */
    val aliases: List<String> get() = _aliases?.filterNotNull() ?: emptyList()
}
