/*
 * Builds a menu-dialog title row for an account, using its alias or screen name as the title and
 * showing an optional avatar image. The account color drives both the row's background modifier
 * and a text color handed to MenuDialogTitleRow as the subtitle color.
 */
package com.fennoria.core_compose.account_list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.ui_core.util.SharedResourceUtil2
import coil3.compose.AsyncImage

@Composable
fun AccountTitleRow(
    modifier: Modifier,
    account: TPAccount,
    wrap: UserWrap?,
    theme: Theme,
) {
    val title = getAccountAliasOrScreenName(account)
    // Stays null when the account has no color; otherwise it is the text color SharedResourceUtil2
    // derives for that color used as a background.
    val subtitleColor: Color? = account.accountColor?.let {
        Color(SharedResourceUtil2.getTextColorOfBackgroundColor(it))
    }
    // No avatar slot at all when the user has no avatar URL
    val avatarUrl = wrap?.avatarUrl
    MenuDialogTitleRow(
        title,
        if (avatarUrl == null) null else {
            {
                AsyncImage(
                    avatarUrl,
                    "Avatar of $title",
                    TPComposeUtil2.clipIfUseRoundedThumbnail(Modifier.size(40.dp)),
                )
            }
        },
        theme,
        TPComposeUtil.backgroundGradientForAccount(modifier, account.accountColor)
            .padding(8.dp),
        subtitleColor
    )
}
