/*
 * Adds the same Mst-timeline tab entries as the dialog version, but for Compose: they are appended
 * to a mutable MenuItem list. Titles come from stringResource, which is why the method must be
 * composable. Mute and boost state is read from the view model and pane info while composing, and
 * each click handler acts on that state. Every handler updates the view model or launches a
 * screen, then calls onDone so the caller can close the menu.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons2
import com.fennoria.pf_fediverse.mst_timeline.LaunchMstMainScreenPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import resources.Res.string as PaneProviders
import resources.enableRetweet
import resources.disableRetweet
import resources.toots
import resources.Res.string as ServiceRegistry3
import resources.Res.string as ServiceRegistry4
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource

class MstAddTabConfigMenuItemsCmpUseCase(
    private val logger: MyLogger,
) {
    /**
     * タブのメニューに特定の項目を追加する
     */
    @Composable
    fun addTabConfigMenuItemsBelowCommon(
        menuItems: MutableList<MenuItem>,
        info: PaneInfo,
        index: Int,
        mainViewModel: MainViewModel,
        onDone: () -> Unit,
        viewModel: MstTimelineViewModel
    ) {
        // Only one of the two mute entries is added, chosen by the current flag. Clicking it flips
        // the flag and redraws so the timeline reflects the new setting.
        if (viewModel.isMuteSupportedPaneType()) {
            if (!viewModel.muteDisabledTemporarily) {
                menuItems.addMenuByAction(MenuActionType2.TemporarilyDisableMute) {
                    logger.dd { "Temporarily disable mute" }
                    viewModel.muteDisabledTemporarily = true
                    viewModel.redraw()
                    onDone()
                }
            } else {
                menuItems.addMenuByAction(MenuActionType2.ReturnMuteToActive) {
                    logger.dd { "Return mute to active" }
                    viewModel.muteDisabledTemporarily = false
                    viewModel.redraw()
                    onDone()
                }
            }
        }

        if (info.type == PaneType.MST_HOME_TIMELINE
            || info.type == PaneType.MST_USER_TOOTS
        ) {
            val isDisabled = info.param.retweetDisabled

            // Icon colour and title follow the current state. When boosts are disabled, the entry
            // offers enabling them with the config colour. Otherwise it offers disabling them with
            // the delete-action colour.
            val icon = IconResOrUrl.IconRes.from(TPIcons2.BsReposted, if (isDisabled) FuncColor.config else FuncColor.deleteAction)
            val title = if (isDisabled) {
                // All three resource aliases point to Res.string, so the alias used does not
                // change which string is loaded.
                stringResource(ServiceRegistry4.enableRetweet)
            } else {
                stringResource(PaneProviders.disableRetweet)
            }
            // isDisabled is captured at composition, and toggleBoost receives that value. The
            // toggle is therefore relative to the state the menu showed, not to any later change.
            menuItems.addMenuItem(
                icon = icon,
                title = title,
                onClick = {
                    logger.dd { "Toggle boost: retweetDisabled=$isDisabled" }
                    viewModel.toggleBoost(isDisabled, info)
                    onDone()
                },
            )
        }

        // ユーザツイートページにて
        // モード（投稿表示切替）がツイートと返信を表示、の場合、自分の投稿だけの表示切替メニュー項目を追加
        if (info.type == PaneType.MST_USER_TOOTS
            && info.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies
        ) {
            val icon = IconResOrUrl.IconRes.from(TPIcons2.Remove)
            val title = stringResource(ServiceRegistry3.toots)
            // Opens a user-only timeline in the view model's coroutine scope for the tab's
            // account. It keeps the pane's current boost setting instead of forcing one.
            menuItems.addMenuItem(
                icon = icon,
                title = title,
                onClick = {
                    LaunchMstMainScreenPresenter(
                        viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        viewModel.viewModelScope,
                    ).showUserOnlyTimeline(
                        info.param.userId.orEmpty(),
                        info.param.screenNameWIN!!,
                        retweetDisabled = info.param.retweetDisabled
                    )
                    onDone()
                },
            )
        }
    }
}
