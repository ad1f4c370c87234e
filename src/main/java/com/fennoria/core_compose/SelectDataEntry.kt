/*
 * Holds one selectable entry's text and optional colored icon, compared by value.
 */
package com.fennoria.core_compose

import com.fennoria.domain.DrawableResourceWithColor

data class SelectDataEntry(
    val icon: DrawableResourceWithColor?,
    val text: String,
)
