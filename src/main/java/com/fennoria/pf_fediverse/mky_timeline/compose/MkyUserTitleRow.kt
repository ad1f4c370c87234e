/*
 * Draws a title row for a nullable Misskey user: null only logs a warning and draws nothing,
 * otherwise the user becomes a UserWrap whose screen name is replaced by the host-qualified one
 * and is passed to UserTitleRow.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.UserTitleRow
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getScreenNameWithHost
import misskey4j.entity.User
import jp.quasatro.util.MyLog

@Composable
fun MkyUserTitleRow(
    modifier: Modifier,
    user: User?,
    theme: Theme,
) {
    if (user == null) {
        MyLog.ww("MkyUserTitleRow: user is null")
        return
    }

    val userWrap = user.toUserWrap.copy(
        screenName = user.getScreenNameWithHost()
    )

    UserTitleRow(modifier = modifier, user = userWrap, theme = theme)
}
