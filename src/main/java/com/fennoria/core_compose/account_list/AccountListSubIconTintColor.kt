package com.fennoria.core_compose.account_list

import androidx.compose.ui.graphics.Color
import com.fennoria.core_compose.systemTextColorOf
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.ui_core.util.SharedResourceUtil2

/**
 * Tint of the small icons in an account row: the text colour readable on the account's colour when
 * one is set (as AccountListAccountName picks it), otherwise the theme's system text colour.
 */
fun resolveAccountListSubIconTintColor(item: AccountListItem): Color {
    val accountColor = item.account.accountColor
    return if (accountColor != null) {
        TPColor(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor)).toColor
    } else {
        Theme.systemTextColorOf()
    }
}
