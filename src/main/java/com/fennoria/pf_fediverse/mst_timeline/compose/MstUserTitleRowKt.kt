/*
 * Shows an account's title row by converting the account to a UserWrap for the shared
 * UserTitleRow. A null account draws nothing and is only logged.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.UserTitleRow
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import torvanix.api.entity.Account

@Composable
fun MstUserTitleRow(
    modifier: Modifier,
    user: Account?,
    theme: Theme,
) {
    if (user == null) {
        MyLog.ww("MstUserTitleRow: user is null")
        return
    }
    UserTitleRow(
        modifier = modifier,
        user = user.getToUserWrap(),
        theme = theme,
    )
}
