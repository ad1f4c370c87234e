/*
 * Handles a change in one user's mute status. The fragment acts only if it is a user-tweets pane
 * showing that same screen name. A muted user switches the timeline to the muted display; an
 * unmuted user triggers a full reload from the DB.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import com.fennoria.core.usecase.MuteChecker
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UserTweetsUtil
import kotlinx.coroutines.flow.FlowCollector

internal class UserMuteStatusCollector(
        private val fragment: TimelineFragment
    ) : FlowCollector<ScreenName> {
        override suspend fun emit(value: ScreenName) {
            fragment.logger.dd("ユーザーのミュート状態変更: @$value")

            // このタイムラインがユーザータイムラインでなければ
            if (fragment.paneType != PaneType.TW_USER_TWEET) {
                fragment.logger.dd("ユーザータイムラインではないので対象外")
                return
            }

            // 該当ユーザーのタイムラインでなければ
            val tabAccountScreenName = fragment.paneInfo.param.screenName
                ?: fragment.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName
            // The pane parameter's screen name takes priority over the tab account's; if both are
            // null, the check fails and the event is ignored.
            if (tabAccountScreenName != value) {
                fragment.logger.dd("該当ユーザーのタイムラインではないので除外[tab=@$tabAccountScreenName]")
                return
            }

            // 該当ユーザーのタイムライン
            if (MuteChecker.isMuteUser(value)) {
                fragment.logger.dd("ミュートなのでミュート状態の表示に変更する")
                UserTweetsUtil(fragment).treatMutedUser()
            } else {
                fragment.logger.dd("非ミュートなのでDBをロードし直す")
                // The list is cleared and the load state reset before doStartInitialDBLoader, so
                // the reload starts from an empty list.
                fragment.viewModel.statusListOperator.clear()
                fragment.viewModel.dbLoadState.setNotYet()
                fragment.doStartInitialDBLoader()
            }
        }
    }
