/*
 * Defines two ad types, each with its JSON, debug-preference, debug-menu and side-menu strings.
 */
package com.fennoria.core.util.adutil

enum class AdType(
    val jsonName: String,
    val debugPrefValue: String,
    val debugMenuName: String,
    val sideMenuIndicator: String,
) {
    AdG_Only("AdGenerationOnly", "adgenerationOnly", "AdG", "G"),
    LineFive("LineFive", "line", "LINE/Five", "L"),
}
