/*
 * Adds the Mst-timeline-specific entries to an Android tab settings dialog, after the common
 * entries. The fragment supplies the view model and launch context. Up to three kinds of entry may
 * be added: mute controls when the view model supports muting, a boost control for home and
 * user-toots panes, and a "user posts only" shortcut for user-toots panes that show posts with
 * replies. Each kind is handled by its own check.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.util.AddTabConfigMenuItemsDelegate
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger

/**
 * Holds only a logger, and each call builds its own delegates, so one instance can serve any
 * number of fragments.
 */
class MstAddTabConfigMenuItemsAndroid2UseCase(
    private val logger: MyLogger,
) {
    /**
     * タブのメニューに特定の項目を追加する
     */
    fun addTabConfigMenuItemsBelowCommon(
        builder: IconAlertDialogBuilder,
        info: PaneInfo,
        fragment: MstTimelineFragment2
    ) {
        // The view model is read once and passed to both delegates, so the mute and boost entries
        // reflect the same state.
        val viewModel = fragment.viewModel
        if (viewModel.isMuteSupportedPaneType()) {
            AddTabConfigMenuItemsDelegate(viewModel).addMuteTemporaryControlMenuItems(builder)
        }

        // Only home and user-toots panes get the boost control, and every other pane type skips
        // it.
        if (info.type == PaneType.MST_HOME_TIMELINE
            || info.type == PaneType.MST_USER_TOOTS
        ) {
            AddTabConfigMenuItemsDelegate(viewModel).addRetweetControlMenuItem(builder, info)
        }

        // ユーザツイートページにて
        // モード（投稿表示切替）がツイートと返信を表示、の場合、自分の投稿だけの表示切替メニュー項目を追加
        if (info.type == PaneType.MST_USER_TOOTS
            && info.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies
        ) {
            builder.addMenu(
                MenuIcon(TPIcons.excludeReplies),
                R.string.menu_user_posts_only,
            ) {
                // Runs only when tapped, so the activity, account and user values are read at tap
                // time. The new timeline always starts with boosts disabled.
                LaunchMstMainActivityPresenter(
                fragment.fennoRiaActivity!!,
                fragment.tabAccountIdWIN
                ).showUserOnlyTimeline(
                    info.param.userId!!,
                    info.param.screenNameWIN!!,
                    retweetDisabled = true
                )
            }
        }
    }
}
