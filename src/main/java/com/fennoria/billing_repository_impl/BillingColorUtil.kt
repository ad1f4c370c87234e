package com.fennoria.billing_repository_impl

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

object BillingColorUtil {
    /**
     * The arguments are summed as plain ints, so a large total overflows silently; a null str
     * throws NullPointerException.
     */
    @JvmStatic
    fun combinedLength(first: Int, second: Int, str: String): Int {
        return str.length + first + second
    }

    /**
     * The color is read from the current theme on every call and is not cached.
     */
    @JvmStatic
    fun systemTextColorOf(companion: Theme.Companion): Color {
        return companion.currentTheme.systemTextColor.toColor
    }
}

/**
 * The close (X) icon of the subscription guide's title row, in the theme's text colour.
 */
@Composable
internal fun closeIcon() {
    Icon(Icons.Default.Close, contentDescription = null, tint = BillingColorUtil.systemTextColorOf(Theme))
}
