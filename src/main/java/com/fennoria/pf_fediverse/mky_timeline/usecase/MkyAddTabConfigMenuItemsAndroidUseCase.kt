/*
 * Adds per-tab setting entries to a timeline's settings dialog, picking each entry's icon color
 * and label from the current flag so the entry reads as the action that flips it. Each toggle
 * flips a flag on the pane's PaneInfo param, saves the deck when the main view model reports home,
 * copies the value into the pager fragment view model's paneInfo and rebuilds its JSON, then
 * refreshes the UI or shows a notice. The copy has to come before recreatePaneInfoJson, or the
 * rebuilt JSON keeps the old value.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType

import jp.quasatro.util.MyLogger

/**
 * Holds only a logger; all state it reads and writes lives on the PaneInfo and fragment passed in,
 * so one instance can serve any tab.
 */
class MkyAddTabConfigMenuItemsAndroidUseCase(
    private val logger: MyLogger
) {

    /**
     * Entries follow in a fixed order after whatever the caller already added: mute, retweet (not
     * for user-list panes), channel notes and replies (home timeline only), then a posts-only
     * shortcut for a user-notes pane in tweets-with-replies mode.
     */
    fun addTabConfigMenuItemsBelowCommon(ab: IconAlertDialogBuilder, pi: PaneInfo, f: MkyTimelineFragment) {
        // mute
        run {
            // With mute enabled the entry offers a temporary disable, calling disableMute(true);
            // otherwise it offers restoring mute, calling disableMute(false).
            if (f.isMuteEnabled) {
                ab.addMenuByAction(MenuActionType.TemporarilyDisableMute) {
                    f.disableMute(true)
                }
            } else {
                ab.addMenuByAction(MenuActionType.ReturnMuteToActive) {
                    f.disableMute(false)
                }
            }
        }

        // リストの場合は設定からの変更を抑止する
        if (!pi.type.isUserListType()) {
            // リツイートフラグ取得
            val retweetDisabled = f.isRetweetDisabled

            // retweetDisabled is read once while the dialog is built and the click passes that
            // snapshot, so false at build time shows the hide label and toggleRetweet stores true.
            ab.addMenu(
                MenuIcon(
                    if (retweetDisabled) {
                        TPIcons.retweet.withColor(FuncColor.config)
                    } else {
                        TPIcons.retweet.withColor(FuncColor.deleteAction)
                    }
                ),
                (if (retweetDisabled) {
                    R.string.show_retweet_misskey
                } else {
                    R.string.hide_retweet_misskey
                }).let { f.getString(it) }
            ) {
                toggleRetweet(retweetDisabled, pi, f, f.mainActivityViewModel)
            }
        }

        // ホームなら、チャンネルノート除外制御
        if (pi.type == PaneType.MKY_HOME_TIMELINE) {
            // Read from pi.param at build time; the config color marks the entry that shows
            // channel notes again, deleteAction the one that excludes them.
            val excludeChannelNotes = pi.param.excludeChannelNotes
            ab.addMenu(
                icon = MenuIcon(
                    TPIcons.channelIcon,
                    if (excludeChannelNotes) {
                        FuncColor.config
                    } else {
                        FuncColor.deleteAction
                    }
                ),
                stringId = if (excludeChannelNotes) {
                    R.string.show_channel_notes
                } else {
                    R.string.exclude_channel_notes
                }
            ) {
                toggleExcludeChannelNotes(excludeChannelNotes, pi, f)
            }
        }

        // ホームなら、リプライ表示制御
        if (pi.type == PaneType.MKY_HOME_TIMELINE) {
            // withReplies true shows the hide-replies label in deleteAction color, and the click
            // passes true so toggleReplies stores false.
            val withReplies = pi.param.withReplies
            ab.addMenu(
                icon = MenuIcon(
                    if (!withReplies) {
                        TPIcons.reply.withColor(FuncColor.config)
                    } else {
                        TPIcons.reply.withColor(FuncColor.deleteAction)
                    }
                ),
                stringId = if (!withReplies) {
                    R.string.config_misskey_timeline_with_replies
                } else {
                    R.string.config_misskey_timeline_hide_replies
                }
            ) {
                toggleReplies(withReplies, pi, f)
            }
        }

        // 他ユーザなら、投稿のみメニュー追加
        if (pi.type == PaneType.MKY_USER_NOTES && pi.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
            // Opens a separate timeline through LaunchMkyMainActivityPresenter; the !! on
            // fennoRiaActivity and screenNameWIN throws if either is null when the entry is
            // clicked.
            ab.addMenu(
                icon = MenuIcon(TPIcons.excludeReplies),
                stringId = R.string.menu_user_posts_only)
            {
                // 投稿のみのタイムラインを開く
                val presenter = LaunchMkyMainActivityPresenter(
                    f.fennoRiaActivity!!,
                    f.tabAccountIdWIN)
                presenter.showUserOnlyTimeline(
                    pi.param.userId,
                    pi.param.screenNameWIN!!,
                    f.isRetweetDisabled
                )
            }
        }
    }

    /**
     * The flag is written before the activity null check, so with no activity info.param still
     * changes but nothing is saved, copied or redrawn.
     */
    private fun toggleExcludeChannelNotes(
        current: Boolean,
        info: PaneInfo,
        fragment: MkyTimelineFragment
    ) {
        logger.dd { "チャンネルノート表示制御変更[$current -> ${!current}] current[${info.param.excludeChannelNotes}]" }

        // チャンネルノートフラグ変更
        info.param.excludeChannelNotes = !current

        val fennoRiaActivity = fragment.fennoRiaActivity ?: return

        // Homeタブなら、Deckを保存
        fragment.mainActivityViewModel.takeIf { it.isHome() }?.saveDeckIfHome()

        // PagerFragmentViewModel変更
        fragment.viewModel.pagerFragmentViewModel.paneInfo.param.excludeChannelNotes =
            info.param.excludeChannelNotes

        // Follows the assignment above so the serialized pane info carries the new value.
        fragment.viewModel.pagerFragmentViewModel.recreatePaneInfoJson()

        // UI更新
        fragment.viewModel.notifyListDataChanged()
        // Redraws the list and the tab title right away, whereas toggleReplies only shows a
        // notice.
        fennoRiaActivity.viewModel.updateTabTitle()
    }

    private fun toggleReplies(
        current: Boolean,
        info: PaneInfo,
        fragment: MkyTimelineFragment
    ) {
        // Returns before changing any state when the fragment has no activity.
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return

        logger.dd { "withReplies変更[$current -> ${!current}] current[${info.param.withReplies}]" }

        // withReplies フラグ変更
        info.param.withReplies = !current

        // Homeタブなら、Deckを保存
        fragment.mainActivityViewModel.takeIf { it.isHome() }?.saveDeckIfHome()

        // PagerFragmentViewModel変更
        fragment.viewModel.pagerFragmentViewModel.paneInfo.param.withReplies =
            info.param.withReplies

        // Rebuilds the JSON after the copy; no list refresh follows, and the snackbar or toast
        // tells the user the setting applies from the next fetch.
        fragment.viewModel.pagerFragmentViewModel.recreatePaneInfoJson()

        // メッセージ表示(UI更新は不要)
        fennoRiaActivity.showSnackbarOrToast(fragment.viewModel.pagerFragmentViewModel.tabAccountIdWIN , "次回以降の取得時に反映されます")
    }

    /**
     * Gets the fragment as LegacyTimelineFragmentInterface plus the main view model separately, so
     * it needs no activity check; it flips, saves, syncs, then passes the new value to
     * disableRetweets and updates the title.
     */
    private fun toggleRetweet(
        current: Boolean,
        info: PaneInfo,
        ltfi: LegacyTimelineFragmentInterface,
        impl: MainActivityViewModelImpl
    ) {
        logger.dd { "リツイート制御変更[$current -> ${!current}] current[${info.param.retweetDisabled}]" }

        // リツイートフラグ変更
        info.param.retweetDisabled = !current  // トグル

        // Homeタブなら、Deckを保存
        impl.takeIf { it.isHome() }?.saveDeckIfHome()

        // PagerFragmentViewModel変更
        ltfi.viewModel.pagerFragmentViewModel.paneInfo.param.retweetDisabled = info.param.retweetDisabled

        ltfi.viewModel.pagerFragmentViewModel.recreatePaneInfoJson()

        // UI更新
        ltfi.disableRetweets(!current)
        impl.updateTabTitle()
    }
}
