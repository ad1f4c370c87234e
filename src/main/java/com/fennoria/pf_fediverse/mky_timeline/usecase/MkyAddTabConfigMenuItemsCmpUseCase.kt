/*
 * Builds the Misskey tab settings entries in Compose by appending MenuItem objects to a
 * caller-owned list. Which entries appear depends on the pane type, its params, the timeline view
 * model's state and whether the main view model is on the home deck. Labels are resolved with
 * stringResource during composition, while the state that each click acts on is captured at that
 * same time. Every click handler updates the MkyTimelineViewModel or launches a presenter, then
 * calls closeDialog. The checks are independent, so a pane can get several entries, in the order
 * they are tested.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_fediverse.hideRenoteSupported
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons2
import com.fennoria.pf_fediverse.mky_timeline.LaunchMkyMainScreenPresenter
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as PaneProviders
import resources.bskyCoreAltProvider
import resources.renoteEnabledLabel
import resources.hideRepostsHide
import resources.hideRepostsFold
import resources.hideRepostsShow
import resources.hideReadRenotesMisskey
import resources.showChannelNotes
import resources.excludeChannelNotes
import resources.menuUserPostsOnly
import resources.Res.string as ServiceProviders
import resources.Res.string as ServiceRegistry3
import resources.Res.string as ServiceRegistry4

class MkyAddTabConfigMenuItemsCmpUseCase(
    private val logger: MyLogger,

    ) {
    /**
     * It must be called from a composition because it calls stringResource. It only appends to
     * menuItems and never clears or reorders entries already in the list.
     */
    @Composable
    fun addTabConfigMenuItemsBelowCommon(
        menuItems: MutableList<MenuItem>,
        paneInfo: PaneInfo,
        itemIndex: Int,
        mainActivityViewModel: MainViewModel,
        closeDialog: () -> Unit,
        viewModel: MkyTimelineViewModel,
    ) {
        // ミュート一時無効化メニュー
        if (viewModel.isMuteSupportedPaneType()) {
            // Only one of the two mute entries is added, chosen by the current flag. Its click
            // sets the opposite value and redraws before the dialog closes.
            if (!viewModel.muteDisabledTemporarily) {
                menuItems.addMenuByAction(
                    menu = MenuActionType2.TemporarilyDisableMute,
                    onClick = {
                        logger.dd { "Temporarily disable mute" }
                        viewModel.muteDisabledTemporarily = true
                        viewModel.redraw()
                        closeDialog()
                    },
                )
            } else {
                menuItems.addMenuByAction(
                    menu = MenuActionType2.ReturnMuteToActive,
                    onClick = {
                        logger.dd { "Return mute to active" }
                        viewModel.muteDisabledTemporarily = false
                        viewModel.redraw()
                        closeDialog()
                    },
                )
            }
        }

        // リノート非表示メニュー
        if (paneInfo.type.hideRenoteSupported) {
            // 通常のリノート表示切替メニュー
            val retweetDisabled = paneInfo.param.retweetDisabled
            // The icon colour follows the current state: config when renotes are disabled,
            // deleteAction when they are enabled.
            val icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                color = if (retweetDisabled) FuncColor.config else FuncColor.deleteAction,
            )
            // With renotes disabled, the label comes from the bskyCoreAltProvider key of
            // ServiceRegistry4. Otherwise it comes from renoteEnabledLabel.
            val label =
                if (retweetDisabled) {
                    stringResource(ServiceRegistry4.bskyCoreAltProvider)
                } else {
                    stringResource(PaneProviders.renoteEnabledLabel)
                }
            // The click passes the captured retweetDisabled to toggleRenote. The view model
            // therefore gets the state as it was when the dialog was built.
            menuItems.addMenuItem(
                icon = icon,
                text = label,
                onClick = {
                    // リノート非表示トグル
                    logger.dd { "Toggle renote: retweetDisabled=$retweetDisabled" }
                    viewModel.toggleRenote(retweetDisabled, paneInfo)
                    closeDialog()
                },
            )
        }

        // This entry needs the same pane-type support as the entry above plus the home deck, so on
        // home the pane shows both renote entries.
        if (paneInfo.type.hideRenoteSupported && mainActivityViewModel.isHomeDeck) {
            // Despite its name, stringResId holds the resolved text. For Fold, the title becomes
            // the hideReadRenotesMisskey text followed by ": " and the hideRepostsFold text.
            val stringResId = when (paneInfo.param.misskeyHideRenoteMode) {
                PaneParam.MisskeyHideRenoteMode.Hide -> stringResource(PaneProviders.hideRepostsHide)
                PaneParam.MisskeyHideRenoteMode.Fold -> stringResource(PaneProviders.hideRepostsFold)
                PaneParam.MisskeyHideRenoteMode.Show -> stringResource(PaneProviders.hideRepostsShow)
            }
            val menuTitle = stringResource(PaneProviders.hideReadRenotesMisskey) + ": $stringResId"
            // The icon colour is fixed at config here, because this entry opens a dialog instead
            // of toggling a state.
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.BsReposted, color = FuncColor.config),
                text = menuTitle,
                onClick = {
                    viewModel.hideReadRenotesDialogPresenter.showHideReadRenotesDialog(paneInfo, viewModel)
                    closeDialog()
                }
            )
        }
        if (paneInfo.type == PaneType.MKY_HOME_TIMELINE) {
            val excludeChannelNotes = paneInfo.param.excludeChannelNotes
            val icon = IconResOrUrl.IconRes.from(
                TPIcons2.Channel,
                color = if (excludeChannelNotes) FuncColor.config else FuncColor.deleteAction,
            )
            // The label names the action a click will take. With channel notes excluded, it offers
            // to show them.
            val label = if (excludeChannelNotes) {
                stringResource(ServiceRegistry4.showChannelNotes)
            } else {
                stringResource(ServiceProviders.excludeChannelNotes)
            }
            // The captured flag goes to the view model's toggle, which decides the new value and
            // applies it.
            menuItems.addMenuItem(
                icon = icon,
                text = label,
                onClick = {
                    logger.dd { "Toggle excludeChannelNotes: excludeChannelNotes=$excludeChannelNotes" }
                    viewModel.toggleExcludeChannelNotes(excludeChannelNotes, paneInfo)
                    closeDialog()
                }
            )
        }
        // Offered only on a user-notes pane that is in TweetsWithReplies mode.
        if (paneInfo.type == PaneType.MKY_USER_NOTES && paneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Remove),
                text = stringResource(ServiceRegistry3.menuUserPostsOnly),
                onClick = {
                    val launchMkyMainActivityPresenter = LaunchMkyMainScreenPresenter(
                        tabAccountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        scope = viewModel.viewModelScope,
                        )
                    launchMkyMainActivityPresenter.showUserOnlyTimeline(
                        userId = paneInfo.param.userId!!,
                        screenNameWIN = paneInfo.param.screenNameWIN!!,
                        paneInfo.param.retweetDisabled
                    )
                    closeDialog()
                }
            )
        }
    }
}
