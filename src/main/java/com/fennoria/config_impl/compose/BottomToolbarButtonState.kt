/*
 * Immutable state of one bottom toolbar button: its index, assigned function, color, and an
 * enabled flag that defaults to true.
 */
package com.fennoria.config_impl.compose

import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.TPColor

data class BottomToolbarButtonState(
    val index: Int,
    val function: BottomToolbarFunction,
    val color: TPColor,
    val isEnabled: Boolean = true,
)
