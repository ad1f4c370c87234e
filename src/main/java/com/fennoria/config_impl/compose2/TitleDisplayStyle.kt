package com.fennoria.config_impl.compose2

import org.jetbrains.compose.resources.StringResource

/**
 * nameResId is only a display label and takes no part in matches(), so two styles with different
 * labels but the same three flags are treated as equal there.
 */
data class TitleDisplayStyle(
    val showAccountIcon: Boolean,
    val showAccount: Boolean,
    val showAccountName: Boolean,
    val nameResId: StringResource,
) {
    /** @return true if showAccountIcon, showAccount and showAccountName are same as style (nameResId is ignored) */
    fun matches(style: TitleDisplayStyle): Boolean {
        return this.showAccountIcon == style.showAccountIcon &&
            this.showAccount == style.showAccount &&
            this.showAccountName == style.showAccountName
    }
}
