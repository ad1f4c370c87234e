/*
 * Adds the Misskey-specific tab settings entries to an IconAlertDialogBuilder. They go below the
 * common entries, and each is chosen from the pane's type, its parameters and the deck state.
 * Every check is independent, so several entries can appear, in the order they are tested. The
 * click actions run later through the fragment's view model. The channel-notes toggle goes through
 * toggleExcludeChannelNotes, which changes the PaneInfo param shared with the pager, saves the
 * deck when on home, and redraws.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.hideRenoteSupported
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.util.AddTabConfigMenuItemsDelegate
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger

class MkyAddTabConfigMenuItemsAndroid2UseCase(
    private val logger: MyLogger,
) {
    /**
     * Every entry's action is a lambda that runs only when the user picks it. Values such as
     * excludeChannelNotes are read when the menu is built, not when it is clicked.
     */
    fun addTabConfigMenuItemsBelowCommon(
        builder: IconAlertDialogBuilder,
        paneInfo: PaneInfo,
        fragment: MkyTimelineFragment2
    ) {
        val viewModel = fragment.viewModel
        // ミュート一時無効化メニュー
        if (viewModel.isMuteSupportedPaneType()) {
            AddTabConfigMenuItemsDelegate(viewModel).addMuteTemporaryControlMenuItems(builder)
        }

        // リノート非表示メニュー
        if (paneInfo.type.hideRenoteSupported) {
            // 通常のリノート表示切替メニュー
            AddTabConfigMenuItemsDelegate(viewModel).addRetweetControlMenuItem(builder, paneInfo)
        }

        // Misskey専用のリノート表示制御
        if (paneInfo.type.hideRenoteSupported && viewModel.mainActivityViewModel.isHomeDeck) {
            // 非表示 / 折りたたみ / 全て表示
            val stringResId = when (paneInfo.param.misskeyHideRenoteMode) {
                // The `when` covers all three modes, so every mode gets a label suffix.
                PaneParam.MisskeyHideRenoteMode.Hide -> R.string.hide_reposts_hide
                PaneParam.MisskeyHideRenoteMode.Fold -> R.string.hide_reposts_fold
                PaneParam.MisskeyHideRenoteMode.Show -> R.string.hide_reposts_show
            }
            // If the mode is Fold, the title is the hide_read_renotes_misskey string, then ": ",
            // then the hide_reposts_fold string.
            val menuTitle = fragment.getString(R.string.hide_read_renotes_misskey) + ": " + fragment.getString(stringResId)
            builder.addMenu(MenuIcon(TPIcons.bsHideReposts), menuTitle) {
                viewModel.hideReadRenotesDialogPresenter.showHideReadRenotesDialog(paneInfo, viewModel)
            }
        }

        // Misskeyのチャンネルノート表示制御
        if (paneInfo.type == PaneType.MKY_HOME_TIMELINE) {
            val excludeChannelNotes = paneInfo.param.excludeChannelNotes
            // The label names the action a click will take. When the flag is false, channel notes
            // are shown, so the entry offers to exclude them.
            val labelResId = when (excludeChannelNotes) {
                false -> R.string.exclude_channel_notes
                true -> R.string.show_channel_notes
            }
            // The config colour marks notes that are excluded now, and deleteAction marks notes
            // that are shown now.
            builder.addMenu(MenuIcon(TPIcons.channelIcon, color = if (excludeChannelNotes) FuncColor.config else FuncColor.deleteAction), labelResId) {
                toggleExcludeChannelNotes(excludeChannelNotes, paneInfo, fragment)
            }
        }

        // Offered only on a user-notes pane that currently includes replies.
        if (paneInfo.type == PaneType.MKY_USER_NOTES && paneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
            builder.addMenu(MenuIcon(TPIcons.excludeReplies), R.string.menu_user_posts_only) {
                // fennoRiaActivity!! throws if the fragment has no activity at click time.
                val launchMkyMainActivityPresenter = LaunchMkyMainActivityPresenter(
                    fragment.fennoRiaActivity!!,
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                )
                // A null userId leaves the click lambda without launching anything. A null
                // screenNameWIN throws.
                launchMkyMainActivityPresenter.showUserOnlyTimeline(
                    userId = paneInfo.param.userId ?: return@addMenu,
                    win = paneInfo.param.screenNameWIN!!,
                    paneInfo.param.retweetDisabled
                )
            }
        }
    }

    /**
     * Flips the flag from the value captured when the menu was built, not from the param read at
     * click time. The debug log prints both values, so any gap between them shows.
     */
    private fun toggleExcludeChannelNotes(
        excludeChannelNotes: Boolean,
        paneInfo: PaneInfo,
        fragment: MkyTimelineFragment2
    ) {
        // If the fragment is detached, this returns before anything is changed.
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return
        logger.dd { "チャンネルノート表示制御変更[$excludeChannelNotes -> ${!excludeChannelNotes}] current[${paneInfo.param.excludeChannelNotes}]" }
        paneInfo.param.excludeChannelNotes = !excludeChannelNotes

        // ホームデッキの場合は保存
        if (fragment.mainActivityViewModel.isHome) {
            // The deck is saved only when the main view model reports home.
            fragment.mainActivityViewModel.saveDeckIfHome()
        }

        // 編集中のペインのデータを更新
        fragment.viewModel.pagerFragmentViewModel.paneInfo.param.excludeChannelNotes = paneInfo.param.excludeChannelNotes
        // After the flag is copied into the pager's PaneInfo, its JSON is rebuilt so that the
        // serialized form carries the new value.
        fragment.viewModel.pagerFragmentViewModel.recreatePaneInfoJson()
        fragment.viewModel.redraw()

        // The tab title is refreshed last, after the param, the pager copy and the redraw are all
        // updated.
        fennoRiaActivity.viewModel.updateTabTitle()
    }
}
