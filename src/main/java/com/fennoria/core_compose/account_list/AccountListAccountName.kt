/*
 * Renders an account's name as a column whose font sizes are multiplied by scale. With an alias,
 * the alias shows on top and the screen name sits below it, smaller, italic and in parentheses;
 * without one, only "@" plus the screen name appears. An optional suffix follows last, in orange.
 * The name color contrasts with the account's own color when it has one.
 */
package com.fennoria.core_compose.account_list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.ui_core.util.SharedResourceUtil2
import com.fennoria.ui_core.util.isDarkColor

@Composable
fun AccountListAccountName(
    account: TPAccount,
    scale: Float,
    modifier: Modifier,
    suffix: String? = null,
) {
    Column(modifier = modifier) {
        val accountColor = account.accountColor
        val systemTextColor = Theme.currentTheme.systemTextColor
        // When the account has a color, the text takes the color SharedResourceUtil2 picks for
        // that background; otherwise it follows the current theme's system text color.
        val nameColor = if (accountColor != null) {
            TPColor(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor))
        } else systemTextColor
        if (account.accountAlias != null) {
            // 別名が指定されている場合は上段(別名)、下段(screen_name)で表示する
            Text(
                text = account.accountAlias!!,
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = nameColor.toColor,
                    fontSize = 14.sp * scale,
                )
            )
            Spacer(modifier = Modifier.size(2.dp))
            // The screen name line uses gray under a dark name color and COLOR_WHITE_C0 under a
            // light one.
            val screenNameColor = if (nameColor.isDarkColor) {
                TPColor.COLOR_GRAY
            } else TPColor.COLOR_WHITE_C0
            // At scale 1 this line is 14 × 0.8 = 11.2sp, against 14sp for the alias.
            Text(
                text = "(@${account.screenNameWIN.stripTwTaiBsInstance})",
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = screenNameColor.toColor,
                    fontSize = 14.sp * scale * 0.8f,
                    fontStyle = FontStyle.Italic,
                )
            )
        } else {
            Text(
                text = "@${account.screenNameWIN.stripTwTaiBsInstance}",
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = nameColor.toColor,
                    fontSize = 14.sp * scale,
                )
            )
        }
        // When suffix is null nothing is drawn; otherwise it appears last at 12sp times scale.
        suffix?.let {
            Text(
                text = suffix,
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = TPColor.COLOR_ORANGE.toColor,
                    fontSize = 12.sp * scale,
                )
            )
        }
    }
}
