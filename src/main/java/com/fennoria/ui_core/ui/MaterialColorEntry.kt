/*
 * Pairs a color name with an ordered list of string pairs as a plain value type.
 */
package com.fennoria.ui_core.ui

data class MaterialColorEntry(
    val colorName: String,
    val colorValues: List<Pair<String, String>>,
)
