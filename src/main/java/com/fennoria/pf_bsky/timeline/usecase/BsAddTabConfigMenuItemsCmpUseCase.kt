/*
 * Adds pane-specific settings entries to a menu item list during composition, and picks which
 * entries appear from the pane type, its parameters and the home-deck flag on the main view model.
 * Each click handler is wrapped in remember, so the same lambda is reused across recompositions
 * until one of its keys changes. Each handler acts on the timeline view model or a presenter it
 * holds, then closes the menu dialog. Entries are appended in a fixed order: mute toggle, replies
 * filter, read-reposts mode, repost toggle, exclude replies.
 */
package com.fennoria.pf_bsky.timeline.usecase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.LaunchBsMainScreenPresenter
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.exclude_replies
import resources.hide_replies_by_like_count
import resources.hide_reposts
import resources.read_reposts
import resources.read_reposts_fold
import resources.read_reposts_hide
import resources.read_reposts_show
import resources.replies_filter
import resources.replies_filter_followed_only
import resources.replies_filter_to_me_only
import resources.show_reposts

/**
 * Holds no state of its own; the logger is used only inside the click handlers.
 */
class BsAddTabConfigMenuItemsCmpUseCase(private val logger: MyLogger) {
    /**
     * Must run inside composition because it calls stringResource and remember, and the labels
     * reflect pane state at the time of composition.
     */
    @Composable
    fun addTabConfigMenuItemsBelowCommon(
        itemList: MutableList<MenuItem>,
        paneInfo: PaneInfo,
        tabType: Int,
        mainActivityViewModel: MainViewModel,
        closeMenuDialog: () -> Unit,
        timelineViewModel: BsTimelineViewModel,
    ) {
        // Only a second name for the same view model; every handler below reads and writes state
        // through it.
        val timelineFragmentDelegate = timelineViewModel

        if (timelineFragmentDelegate.isMuteSupportedPaneType()) {
            // The entry offers the opposite of the current state, so exactly one of the two mute
            // items is added.
            if (timelineFragmentDelegate.muteDisabledTemporarily) {
                // Return mute to active
                addMenuByAction(
                    itemList,
                    MenuActionType2.ReturnMuteToActive,
                    subOnClick = remember(timelineFragmentDelegate, this, closeMenuDialog) {
                        {
                            logger.dd { "Return mute to active" }
                            timelineFragmentDelegate.muteDisabledTemporarily = false
                            // The flag is flipped before redraw so the timeline is drawn again
                            // under the new mute setting.
                            timelineFragmentDelegate.redraw()
                            closeMenuDialog()
                        }
                    }
                )
            } else {
                // Temporarily disable mute
                addMenuByAction(
                    itemList,
                    MenuActionType2.TemporarilyDisableMute,
                    subOnClick = remember(closeMenuDialog, this, timelineFragmentDelegate) {
                        {
                            logger.dd { "Temporarily disable mute" }
                            timelineFragmentDelegate.muteDisabledTemporarily = true
                            timelineFragmentDelegate.redraw()
                            closeMenuDialog()
                        }
                    }
                )
            }
        }

        // リプライフィルター設定
        if (paneInfo.type == PaneType.BS_HOME_TIMELINE && mainActivityViewModel.isHomeDeck) {
            val param = paneInfo.param
            // Collects short summaries of the active reply filters for the title; ShowAll adds
            // none.
            val shortTitles = mutableListOf<String>()
            when (param.blueskyRepliesFilterMode) {
                PaneParam.BlueskyRepliesFilterMode.ToMeOnly -> {
                    // 自分宛てのみ
                    shortTitles.add(stringResource(Res.string.replies_filter_to_me_only))
                }
                PaneParam.BlueskyRepliesFilterMode.FollowedOnly -> {
                    // フォロイー宛て含む
                    shortTitles.add(stringResource(Res.string.replies_filter_followed_only))
                }
                PaneParam.BlueskyRepliesFilterMode.ShowAll -> {
                    // すべて表示
                    // 表示しない
                }
            }
            // A value of zero or below means the like-count filter is off and is not summarized.
            if (param.hideRepliesByLikeCount > 0) {
                shortTitles.add("${stringResource(Res.string.hide_replies_by_like_count)} ${param.hideRepliesByLikeCount}+")
            }

            // For example, FollowedOnly with hideRepliesByLikeCount 5 gives the replies_filter
            // text, a line break, then the followed-only text and the like-count text with " 5+"
            // inside parentheses, joined by a comma.
            val title = if (shortTitles.isNotEmpty()) {
                // タイトル + (短縮名)
                stringResource(Res.string.replies_filter) + "\n(" + shortTitles.joinToString(", ") + ")"
            } else {
                // タイトルのみ
                stringResource(Res.string.replies_filter)
            }
            itemList.addMenuItem(
                IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.config),
                text = title,
                onClick = remember(timelineFragmentDelegate, paneInfo, closeMenuDialog) {
                    {
                        timelineFragmentDelegate.repliesFilterDialogPresenter.showRepliesFilterDialog(
                            paneInfo,
                            timelineFragmentDelegate
                        )
                        closeMenuDialog()
                    }
                }
            )
        }

        // リポスト表示設定
        val forHomePane = paneInfo.type == PaneType.BS_HOME_TIMELINE
        val forListPane = paneInfo.type == PaneType.BS_LIST
        // The read-reposts mode entry appears only for home and list panes, and only when the main
        // view model is in home-deck mode.
        if ((forHomePane || forListPane) && mainActivityViewModel.isHomeDeck) {
            val param = paneInfo.param
            // The when covers all three modes, so the label is always one of the three
            // read_reposts strings.
            val readRepostsTitle = when (param.blueskyHideRepostMode) {
                // 表示させない
                PaneParam.BlueskyHideRepostMode.Hide -> stringResource(Res.string.read_reposts_hide)
                // 縮小表示
                PaneParam.BlueskyHideRepostMode.Fold -> stringResource(Res.string.read_reposts_fold)
                // 通常表示
                PaneParam.BlueskyHideRepostMode.Show -> stringResource(Res.string.read_reposts_show)
            }
            itemList.addMenuItem(
                IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.config),
                text = "${stringResource(Res.string.read_reposts)}: $readRepostsTitle",
                onClick = remember(timelineFragmentDelegate, paneInfo, closeMenuDialog) {
                    {
                        timelineFragmentDelegate.hideReadRepostsDialogPresenter.showHideReadRepostsDialog(
                            paneInfo,
                            timelineFragmentDelegate
                        )
                        closeMenuDialog()
                    }
                }
            )
        }

        // TL リポスト
        val forUserTimeline = paneInfo.type == PaneType.BS_USER_POSTS
        val forListTimeline = paneInfo.type == PaneType.BS_LIST
        // Unlike the entries above, the repost toggle does not depend on isHomeDeck and covers
        // home, list and user-posts panes.
        if (forHomePane || forListTimeline || forUserTimeline) {
            val retweetDisabled = paneInfo.param.retweetDisabled
            itemList.addMenuItem(
                IconResOrUrl.IconRes.from(TPIcons2.BsReposted, if (retweetDisabled) FuncColor.config else FuncColor.deleteAction),
                text = if (retweetDisabled) {
                    stringResource(Res.string.show_reposts)
                } else {
                    stringResource(Res.string.hide_reposts)
                },
                onClick = remember(
                    this,
                    retweetDisabled,
                    timelineFragmentDelegate,
                    paneInfo,
                    closeMenuDialog
                ) {
                    {
                        logger.dd { "Toggle repost: retweetDisabled=$retweetDisabled" }
                        timelineFragmentDelegate.toggleRepost(retweetDisabled, paneInfo)
                        closeMenuDialog()
                    }
                }
            )
        }

        // ユーザの投稿タブ：リプライ除外
        val forUserPostsPane = paneInfo.type == PaneType.BS_USER_POSTS
        // Offered only when the user-posts pane currently includes replies, because excluding them
        // would otherwise change nothing.
        if (forUserPostsPane && paneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
            itemList.addMenuItem(
                IconResOrUrl.IconRes.from(TPIcons2.Remove),
                text = stringResource(Res.string.exclude_replies),
                onClick = remember(
                    timelineFragmentDelegate,
                    paneInfo,
                    closeMenuDialog
                ) {
                    {
                        // The launcher is built at click time from the tab account and the view
                        // model's scope, and opens a separate user-only timeline rather than
                        // changing this pane.
                        val launcher = LaunchBsMainScreenPresenter(
                            timelineFragmentDelegate.pagerFragmentViewModel.tabAccountIdWIN,
                            timelineFragmentDelegate.viewModelScope,
                        )
                        // A missing userId becomes an empty string, but screenNameWIN must be
                        // non-null here because !! throws otherwise; the pane's repost setting is
                        // carried over.
                        launcher.showUserOnlyTimeline(paneInfo.param.userId.orEmpty(), paneInfo.param.screenNameWIN!!, paneInfo.param.retweetDisabled)
                        closeMenuDialog()
                    }
                }
            )
        }
    }
}
