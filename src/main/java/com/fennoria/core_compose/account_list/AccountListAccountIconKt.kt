/*
 * Draws an account's icon for a list: the avatar when user data is present, else a yellow warning
 * badge when an error is set, with the service logo overlaid at half size. Images load
 * asynchronously from their URLs, and the alias or screen name serves as their content
 * description.
 */
package com.fennoria.core_compose.account_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.shared_core.util.getAccountAliasOrScreenName

// Outer box holding the avatar (or an error badge) and the service logo at the bottom end.
@Composable
fun AccountListAccountIcon(
    size: Dp,
    item: AccountListItem,
    modifier: Modifier = Modifier,
) {
    // The box is 4 dp taller than wide, so a 40 dp size gives a 40 by 44 dp box with the avatar
    // centered.
    Box(modifier.size(size, size + 4.dp), contentAlignment = Alignment.Center) {
        val userWrap = item.userWrap
        val accountError = item.accountError
        // An avatar takes priority over an error badge.
        if (userWrap != null) {
            Image(
                rememberAsyncImagePainter(userWrap.avatarUrl),
                item.account.getAccountAliasOrScreenName(),
                TPComposeUtil2.clipIfUseRoundedThumbnail(Modifier.size(size)),
            )
        } else if (accountError != null) {
            Box(
                TPComposeUtil2.clipIfUseRoundedThumbnail(Modifier.size(size))
                    .background(TPColor.COLOR_YELLOW.toColor.copy(alpha = 0.9f), RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The warning icon is 60 percent of size, which is 24 dp for a 40 dp badge.
                TPComposeUtil2.IconByTPIcon2(
                    TPIcons2.Warning,
                    "エラー",
                    Modifier.size(size * 0.6f),
                    TPColor.MD_GREY_800.toColor,
                )
            }
        }
        // Drawn after the avatar or badge so it sits above them. With no logo URL nothing is
        // overlaid, and with neither user data nor error only the logo appears.
        item.accountServiceLogoUrl?.let { logoUrl ->
            Image(
                rememberAsyncImagePainter(logoUrl),
                item.account.getAccountAliasOrScreenName(),
                Modifier.size(size * 0.5f).align(Alignment.BottomEnd),
            )
        }
    }
}
