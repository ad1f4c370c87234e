package com.fennoria.core_compose.universal_post

import androidx.compose.ui.graphics.Color
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

/**
 * The theme's body text colour at the given alpha: the faint text, borders and fills of the publish
 * screen's sections and dialogs (written from those callers in publish_common.ui).
 */
fun colorWithAlpha(alpha: Float, theme: Theme): Color = theme.bodyTextColor.toColor.copy(alpha = alpha)

@JvmName("floatColorWithAlpha")
fun Float.colorWithAlpha(theme: Theme): Color = colorWithAlpha(this, theme)
