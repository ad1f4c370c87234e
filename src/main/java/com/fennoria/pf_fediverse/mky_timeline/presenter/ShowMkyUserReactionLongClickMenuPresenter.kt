/*
 * Builds and shows the long-click menu for a user reaction in a Misskey timeline. Each entry runs
 * its action only when it is picked, either through the fragment's view models or by handing off
 * to another presenter. The block entry is added only for a known user who is not the tab's own
 * account, and the debug entry only in debug mode. show returns true on every path, even when no
 * dialog appears, so the caller always treats the long click as consumed.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.TkConfig
import jp.quasatro.util.getToCommaSeparatedString
import jp.quasatro.util.getToCommaSeparatedStringIfLong
import kw.c_2
import misskey4j.entity.Note
import misskey4j.entity.User

class ShowMkyUserReactionLongClickMenuPresenter(
    private val fragment: MkyTimelineFragment,
) {
    fun show(reaction: c_2, data: Note, status: Note, user: User?): Boolean {
        val screenName = user?.getScreenName().orEmpty()
        // A detached fragment has no activity, so no menu is shown, yet true is still returned and
        // the long click still counts as handled.
        val activity = fragment.activity ?: return true
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // The title is set only for a known user; with a null user, screenName is empty and the
        // title would read just "@".
        if (user != null) {
            builder.setTitle("@$screenName")
        }

        // 一番上へ
        builder.addMenuByAction(MenuActionType.ScrollToTop) {
            fragment.pagerFragmentViewModel.scrollToTop()
        }
        // ボトムへ
        builder.addMenuByAction(MenuActionType.ScrollToBottom) {
            fragment.pagerFragmentViewModel.scrollToBottom()
        }

        // ミュート
        builder.addMenuByAction(MenuActionType.Mute) {
            ShowMkyMuteMenuPresenter(fragment).showMuteMenu(status)
        }

        // isMyUser compares g() of the user with the tab account's raw id value, and it gates only
        // the block entry below.
        val isMyUser = user?.g() == fragment.tabAccountIdWIN.accountId.rawValue

        // ユーザーをブロックする（自分自身には表示しない）
        if (user != null && !isMyUser) {
            builder.addMenuByAction(MenuActionType.BlockUserDots) {
                // The result passed to the confirm callback is forwarded to onAfterBlockUser on
                // the fragment.
                MkyBlockUserPresenter(fragment).confirmBlockUser(user) {
                    fragment.onAfterBlockUser(it)
                }
            }
        }

        // リロード
        builder.addMenuByAction(MenuActionType.Reload) {
            // Reload does nothing when reaction.a is null.
            reaction.a?.let {
                fragment.misskeyFragmentViewModel.reloadUserReaction(it, fragment.tabAccountIdWIN, fragment.viewModel)
            }
        }

        // （デバッグ）デバッグメニュー
        if (TkConfig.debugMode) {
            val titleSb = SpannableStringBuilder()
            // The debug title starts with data.b() in comma-separated form via
            // getToCommaSeparatedStringIfLong, followed by its length in characters.
            titleSb.append("${fragment.getString(R.string.menu_debug)}:${data.b().getToCommaSeparatedStringIfLong()}(${data.b().length}桁)")
            titleSb.appendLine()
            // The id is also shown as a long, and the id from data.c().g() goes through the same
            // conversion below.
            val longId = MisskeyIdConverter(fragment.logger).misskeyIdToLongId(data.b())
            titleSb.append("longId=${longId.getToCommaSeparatedString()}")
            titleSb.appendLine()
            titleSb.append("user: @${data.c().getScreenName()}")
            titleSb.appendLine()
            val userId = data.c().g()
            val userIdLong = MisskeyIdConverter(fragment.logger).misskeyIdToLongId(userId)
            titleSb.append("userId: $userId=${userIdLong.getToCommaSeparatedString()}")

            // The debug entry is added after the standard actions, and tapping it opens the debug
            // menu for data, not for status.
            builder.addMenu(
                icon = MenuIcon(TPIcons.debugInfo),
                title = titleSb
            ) {
                ShowMkyNoteDebugMenuPresenter(fragment).showDebugMenu(data)
            }
        }

        // 表示する
        builder.create().show()

        return true
    }
}
