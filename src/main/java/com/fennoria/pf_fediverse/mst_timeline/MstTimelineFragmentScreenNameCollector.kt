/*
 * Reacts to a user's mute state changing, but only on user-toots and pinned-toots panes that show
 * that same user. If the user is now muted, the pane switches to its muted display. If the user is
 * not muted, the status list is cleared, the DB load state goes back to not-yet, and the initial
 * DB load starts again. All other panes only log the event.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil
import kotlinx.coroutines.flow.FlowCollector

private class MstTimelineFragmentScreenNameCollector(private val fragment: MstTimelineFragment) :
    FlowCollector<ScreenName> {
    override suspend fun emit(value: ScreenName) {
        fragment.logger.dd { "ユーザーのミュート状態変更: @$value" }
        when (fragment.paneType) {
            PaneType.MST_USER_TOOTS,
            PaneType.MST_USER_PINNED_TOOTS -> {
                // The pane's own screen name parameter wins; without one, the tab account's screen
                // name is used.
                val paneScreenNameWIN = fragment.paneInfo.param.screenNameWIN
                    ?: fragment.pagerFragmentViewModel.tabAccountScreenNameWIN
                // When both sources are null, the comparison fails and the event is ignored.
                if (paneScreenNameWIN?.screenName != value) {
                    fragment.logger.dd { "該当ユーザーのタイムラインではないので除外[tab=@$paneScreenNameWIN]" }
                    return
                }
                val checker = MstMuteChecker(fragment.logger)
                if (checker.isMuteUser(paneScreenNameWIN)) {
                    fragment.logger.dd { "ミュートなのでミュート状態の表示に変更する" }
                    UserTootsUtil(fragment).treatMutedUser()
                } else {
                    fragment.logger.dd { "非ミュートなのでDBをロードし直す" }
                    // Clearing and resetting the load state come before the loader restarts, so it
                    // begins from an empty list in the not-yet state.
                    fragment.viewModel.statusListOperator.clear()
                    fragment.viewModel.dbLoadState.setNotYet()
                    fragment.doStartInitialDBLoader()
                }
            }
            else ->
                fragment.logger.dd { "ユーザータイムラインではないので対象外" }
        }
    }
}
