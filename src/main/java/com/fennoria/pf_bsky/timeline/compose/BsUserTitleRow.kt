/*
 * Shows an author's title row from a Bluesky basic profile view by converting it with toUserWrap
 * for the shared UserTitleRow; a null profile logs a warning and renders nothing.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.UserTitleRow
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun BsUserTitleRow(modifier: Modifier, basic: ActorDefsProfileViewBasic?, theme: Theme) {
    if (basic == null) {
        MyLog.ww("BsStatusTapMenu: author is null")
        return
    }
    UserTitleRow(modifier, basic.toUserWrap, theme)
}
