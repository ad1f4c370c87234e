/*
 * Describes one icon's colour setting: its title, icon, preference key and default colour, plus
 * lambdas that read and write the current colour.
 */
package com.fennoria.config_impl.compose2

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.StringResource

internal data class IconColorItem(
    val titleRes: StringResource,
    val icon: TPIcons2,
    val prefKey: String,
    val defaultColor: TPColor,
    val getCurrentColor: () -> TPColor,
    val setCurrentColor: (TPColor) -> Unit,
)
