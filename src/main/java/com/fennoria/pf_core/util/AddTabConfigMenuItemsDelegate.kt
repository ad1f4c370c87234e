/*
 * Adds tab-configuration entries to an icon dialog and applies the chosen toggle through the tab's
 * view model. The repost entry reads PaneInfo.param.retweetDisabled to pick a per-service show or
 * hide label and an icon colour. Its click handler flips that flag, saves the deck when it is the
 * home deck, and copies the flag into the pager fragment's pane info before re-serializing it and
 * redrawing. The mute entry offers either a temporary disable or a restore, depending on
 * muteDisabledTemporarily. Each choice flips that flag and redraws.
 */
package com.fennoria.pf_core.util

import android.content.Context
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SSUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ServiceType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction

/**
 * Holds the view model whose logger, pager view model and main-activity view model are all used by
 * the toggles below.
 */
class AddTabConfigMenuItemsDelegate(
    val viewModel: TabContentViewModel,
) {
    /**
     * Labels name the action a tap performs: when reposts are hidden, the entry offers to show
     * them, otherwise to hide them. Example: a Mastodon tab with retweetDisabled = true gets
     * show_retweet_mastodon and the config-coloured icon, and tapping it sets the flag to false.
     */
    fun addRetweetControlMenuItem(
        alertBuilder: IconAlertDialogBuilder,
        paneInfo: PaneInfo,
    ) {
        val context: Context = alertBuilder.context
        val disabledRetweetsOnScreen: Boolean = paneInfo.param.retweetDisabled
        val menuTitle: String =
            when (paneInfo.type.serviceType) {
                // Twitter and Taittsuu share the same strings, with SSUtil.chooseForX picking
                // between the _tw and _bluesky ids. The when has no else branch, so every
                // ServiceType needs its own branch here.
                ServiceType.Twitter ->
                    if (disabledRetweetsOnScreen) {
                        context.getString(
                            SSUtil.chooseForX(
                                R.string.show_retweet_tw,
                                R.string.show_retweet_bluesky,
                            )
                        )
                    } else {
                        context.getString(
                            SSUtil.chooseForX(
                                R.string.hide_retweet_tw,
                                R.string.hide_retweet_bluesky,
                            )
                        )
                    }
                ServiceType.Mastodon ->
                    if (disabledRetweetsOnScreen) {
                        context.getString(R.string.show_retweet_mastodon)
                    } else {
                        context.getString(R.string.hide_retweet_mastodon)
                    }
                ServiceType.Misskey ->
                    if (disabledRetweetsOnScreen) {
                        context.getString(R.string.show_retweet_misskey)
                    } else {
                        context.getString(R.string.hide_retweet_misskey)
                    }
                ServiceType.Taittsuu ->
                    if (disabledRetweetsOnScreen) {
                        context.getString(
                            SSUtil.chooseForX(
                                R.string.show_retweet_tw,
                                R.string.show_retweet_bluesky,
                            )
                        )
                    } else {
                        context.getString(
                            SSUtil.chooseForX(
                                R.string.hide_retweet_tw,
                                R.string.hide_retweet_bluesky,
                            )
                        )
                    }
                ServiceType.Bluesky -> if (disabledRetweetsOnScreen) {
                    context.getString(R.string.show_retweet_bluesky)
                } else {
                    context.getString(R.string.hide_retweet_bluesky)
                }
            }
        // Config colour when a tap will show reposts again, delete-action colour when a tap will
        // hide them.
        val icon = if (disabledRetweetsOnScreen) TPIcons.retweet.withColor(FuncColor.config) else TPIcons.retweet.withColor(FuncColor.deleteAction)
        // The lambda captures the flag as read while the dialog was built, so toggleRepost gets
        // the state the label came from.
        alertBuilder.addMenu(MenuIcon(icon), menuTitle) { toggleRepost(disabledRetweetsOnScreen, paneInfo) }
    }

    /**
     * Writes !current rather than negating the live field, so the result matches the label that
     * was tapped even if the flag changed after the dialog was built.
     */
    private fun toggleRepost(
        current: Boolean,
        paneInfo: PaneInfo,
    ) {
        viewModel.logger.dd { "リポスト制御変更[$current -> ${!current}] current[${paneInfo.param.retweetDisabled}]" }
        // Set first, since the save, the copy into the pager view model and the redraw all run
        // after it.
        paneInfo.param.retweetDisabled = !current
        if (viewModel.mainActivityViewModel.isHomeDeck) {
            viewModel.mainActivityViewModel.saveDeckIfHome()
        }

        // PaneInfo更新を PagerFragmentViewModel にもコピー
        viewModel.pagerFragmentViewModel.paneInfo.param.retweetDisabled = paneInfo.param.retweetDisabled
        // Runs after the copy so the re-serialized pane info carries the new flag.
        viewModel.pagerFragmentViewModel.recreatePaneInfoJson()

        // 再描画
        viewModel.redraw()
        // Runs last, after the flag is stored in both pane infos and the view is redrawn.
        viewModel.mainActivityViewModel.updateTabTitle()
    }

    /**
     * Adds exactly one of the two entries. The flag changes only in memory on the view model, and
     * the redraw applies it. Nothing here saves it.
     */
    fun addMuteTemporaryControlMenuItems(alertBuilder: IconAlertDialogBuilder) {
        if (!viewModel.muteDisabledTemporarily) {
            alertBuilder.addMenuByAction(MenuActionType.TemporarilyDisableMute) {
                viewModel.muteDisabledTemporarily = true
                viewModel.redraw()
            }
        } else {
            alertBuilder.addMenuByAction(MenuActionType.ReturnMuteToActive) {
                viewModel.muteDisabledTemporarily = false
                viewModel.redraw()
            }
        }
    }
}
