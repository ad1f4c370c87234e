/*
 * Refreshes a user-notes pane when the mute status of the user it shows changes. Only user notes
 * and pinned notes panes are handled. The pane's own screen name, or the tab account's when the
 * pane has none, must match the emitted name. If that user is muted, the pane switches to its
 * muted display; otherwise the list is cleared and reloaded from the database.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_fediverse.mky_timeline.usecase.UserNotesUtil
import kotlinx.coroutines.flow.FlowCollector

class UserMuteStatusChangedCollector(
    private val fragment: MkyTimelineFragment
) : FlowCollector<ScreenName> {
    override suspend fun emit(value: ScreenName) {
        val name = value
        fragment.logger.dd { "ユーザーのミュート状態変更: @$name" }

        // ユーザーのタイムラインの場合のみ処理する
        val isProfilePanel = when (fragment.paneType) {
            PaneType.MKY_USER_NOTES, PaneType.MKY_USER_PINNED_NOTES -> {
                true
            }
            else -> {
                false
            }
        }
        if (!isProfilePanel) {
            fragment.logger.dd { "ユーザータイムラインではないので対象外" }
            return
        }

        // このユーザーのパネルかどうかチェックする
        // パネルスクリーン名
        var screenNameWIN: ScreenNameWIN? = fragment.paneInfo.param.screenNameWIN

        // タブのアカウント(ログインユーザー)を取得する
        if (screenNameWIN == null) {
            // This fallback covers panes without their own screen name, so a pane showing the tab
            // account's own notes also reacts.
            screenNameWIN = fragment.pagerFragmentViewModel.tabAccountScreenNameWIN
        }
        // パネルスクリーン名とユーザーの名前を比較する
        if (screenNameWIN?.screenName != name) {
            fragment.logger.dd { "該当ユーザーのタイムラインではないので除外[tab=@$screenNameWIN]" }
            return
        }
        val targetUser = screenNameWIN

        // ユーザーがミュートされているか取得する
        if (MkyMuteChecker(fragment.logger).isMuteUser(targetUser)) {
            fragment.logger.dd { "ミュートなのでミュート状態の表示に変更する" }
            UserNotesUtil(fragment).treatMutedUser()
        } else {
            fragment.logger.dd { "非ミュートなのでDBをロードし直す" }
            // The list is cleared and the load state reset before the loader starts, so loading
            // begins from an empty, not-yet-loaded list.
            fragment.viewModel.statusListOperator.clear()
            fragment.viewModel.dbLoadState.setNotYet()
            fragment.doStartInitialDBLoader()
        }
    }
}
