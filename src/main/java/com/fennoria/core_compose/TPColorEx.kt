package com.fennoria.core_compose

import androidx.compose.ui.graphics.Color
import com.fennoria.domain.TPColor

/**
 * Hands the stored value straight to Color, so it must already be in Compose's packed color form.
 */
val TPColor.toColor: Color get() = Color(value)
