/*
 * A composable use case that appends Bluesky timeline pane options to a menu list. Which options
 * appear depends on the pane type, on whether the main screen is the home deck, and on the view
 * model's mute support. Each item reads current settings from paneInfo.param or the view model to
 * build its label and icon. Each click hands off to the view model or a presenter and then calls
 * onDismiss to close the menu. The order of the appends sets the menu order: mute, replies filter,
 * repost hiding, repost toggle, user-only timeline.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope

import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons2

import jp.quasatro.util.MyLogger

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.hide_read_reposts
import resources.hide_replies_by_like_count
import resources.hide_replies_by_unfollowed
import resources.replies_filter
import resources.repost_mode_fold
import resources.repost_mode_hide
import resources.repost_mode_show
import resources.reposts_disabled
import resources.reposts_enabled
import resources.user_only_timeline

class BsAddTabConfigMenuItemsUseCase(
    private val logger: MyLogger
) {
    /**
     * Items are only appended to the caller's list, never removed. It calls stringResource, so it
     * must run inside a composition.
     */
    @Composable
    fun addTabConfigMenuItems(
        items: MutableList<MenuItem>,
        paneInfo: PaneInfo,
        position: Int,
        mainViewModel: MainViewModel,
        onDismiss: () -> Unit,
        viewModel: BsTimelineViewModel
    ) {
        // Mute
        if (viewModel.isMuteSupportedPaneType()) {
            // Exactly one of the two mute items is added, chosen by the current flag. Its click
            // flips the flag and calls redraw so the pane is drawn again under the new setting.
            if (!viewModel.muteDisabledTemporarily) {
                items.addMenuByAction(
                    action = MenuActionType2.TemporarilyDisableMute,
                    onClick = {
                        logger.dd { "Temporarily disable mute" }
                        viewModel.muteDisabledTemporarily = true
                        viewModel.redraw()
                        onDismiss()
                    }
                )
            } else {
                items.addMenuByAction(
                    action = MenuActionType2.ReturnMuteToActive,
                    onClick = {
                        logger.dd { "Return mute to active" }
                        viewModel.muteDisabledTemporarily = false
                        viewModel.redraw()
                        onDismiss()
                    }
                )
            }
        }

        // replies filter
        if (paneInfo.type == PaneType.BS_HOME_TIMELINE && mainViewModel.isHomeDeck) {
            // The label lists the active reply filters under the title. Example: hiding unfollowed
            // replies with a like threshold of 3 gives the title, a newline, then "(<unfollowed
            // text>, <like count text> 3+)". A threshold of 0 or below counts as off and is left
            // out.
            val param = paneInfo.param
            val subList = mutableListOf<String>()
            if (param.hideRepliesByUnfollowed) {
                subList.add(stringResource(Res.string.hide_replies_by_unfollowed))
            }
            val hideRepliesByLikeCount = param.hideRepliesByLikeCount
            if (hideRepliesByLikeCount > 0) {
                subList.add("${stringResource(Res.string.hide_replies_by_like_count)} ${hideRepliesByLikeCount}+")
            }
            // With no active filter the label is the bare title, with no empty parentheses.
            val labelSuffix1 = if (subList.isNotEmpty()) {
                "${stringResource(Res.string.replies_filter)}\n(${subList.joinToString(", ")})"
            } else {
                stringResource(Res.string.replies_filter)
            }

            items.add(
                MenuItem(
                    iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.getConfig()),
                    label = labelSuffix1,
                    onClick = {
                        viewModel.repliesFilterDialogPresenter.showRepliesFilterDialog(paneInfo, viewModel)
                        onDismiss()
                    }
                )
            )
        }

        // リポスト非表示設定
        if (paneInfo.type == PaneType.BS_HOME_TIMELINE && mainViewModel.isHomeDeck) {
            // As an expression this when must cover every mode, so adding a mode needs a branch
            // here.
            val hideRepostModeLabel = when (paneInfo.param.blueskyHideRepostMode) {
                PaneParam.BlueskyHideRepostMode.Show -> stringResource(Res.string.repost_mode_show)
                PaneParam.BlueskyHideRepostMode.Fold -> stringResource(Res.string.repost_mode_fold)
                PaneParam.BlueskyHideRepostMode.Hide -> stringResource(Res.string.repost_mode_hide)
            }
            items.add(
                MenuItem(
                    iconResOrUrl = IconResOrUrl.IconRes.from(
                        TPIcons2.BsReposted, FuncColor.getConfig()
                    ),
                    label = "${stringResource(Res.string.hide_read_reposts)}: ${hideRepostModeLabel}",

                    onClick = {
                        viewModel.hideReadRepostsDialogPresenter.showHideReadRepostsDialog(paneInfo, viewModel)
                        onDismiss()
                    }
                )
            )
        }

        // repost
        if (paneInfo.type == PaneType.BS_HOME_TIMELINE ||
            paneInfo.type == PaneType.BS_USER_POSTS
        ) {
            // The value is read at composition time, and the click passes this pre-toggle value to
            // toggleRepost. The label and icon show the current state: the config colour while
            // reposts are disabled, the delete-action colour while they are enabled.
            val retweetDisabled = paneInfo.param.retweetDisabled
            val iconRes = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                if (retweetDisabled) FuncColor.getConfig() else FuncColor.getDeleteAction()
            )
            val retweetDisabledText = if (retweetDisabled) {
                stringResource(Res.string.reposts_disabled)
            } else {
                stringResource(Res.string.reposts_enabled)
            }
            items.add(
                MenuItem(
                    iconResOrUrl = iconRes,
                    label = retweetDisabledText,
                    onClick = {
                        logger.dd { "Toggle repost: retweetDisabled=${retweetDisabled}" }
                        viewModel.toggleRepost(retweetDisabled, paneInfo)
                        onDismiss()
                    }
                )
            )
        } // repost

        // Offered only while the user pane shows posts with replies. The click builds a presenter
        // from the tab account and the view model's scope, then opens a user-only timeline that
        // carries over the repost setting.
        if (paneInfo.type == PaneType.BS_USER_POSTS) {
            if (paneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
                items.add(
                    MenuItem(
                        iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Remove),
                        label = stringResource(Res.string.user_only_timeline),
                        onClick = {
                            val presenter = LaunchBsMainScreenPresenter(
                                viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                                viewModel.viewModelScope
                            )
                            presenter.showUserOnlyTimeline(
                                paneInfo.param.userId,
                                paneInfo.param.screenNameWIN!!,
                                paneInfo.param.retweetDisabled,
                            )
                            onDismiss()
                        }
                    )
                )
            }
        }
    }
}
