/*
 * Holds what one menu row needs: an icon, a label as plain or annotated text with inline content,
 * colours, an enabled state, a click action and an optional sub-menu button.
 */
package com.fennoria.core.menu_dialog

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPColor

/**
 * Only icon and onClick have no defaults.
 */
data class MenuItem(
    val icon: IconResOrUrl?,
    val leftLabelColor: TPColor? = null,
    val accountColor: Int? = null,
    val text: String? = null,
    val annotatedText: AnnotatedString? = null,
    val inlineContent: Map<String, InlineTextContent>? = null,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
    val subMenuIcon: DrawableResourceWithColor? = null,
    val onSubMenuClick: (() -> Unit)? = null
)
