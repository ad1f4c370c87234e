/*
 * Builds and shows the menu that opens when a Bluesky user is tapped on the timeline.
 * BsUserClickMenuDialog puts the user's title row, the item list and a close footer into a menu
 * dialog. createUserClickMenuItems adds items in a fixed order: send a post to the user, show
 * their timeline with a sub-menu arrow, add to list, open in browser, and colour label. Each click
 * forwards the request to the view model or one of its helpers and then calls onDismiss so the
 * menu closes. The browser item skips both steps when no URL can be built.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as CommonStrings
import resources.Res.string as UserStrings
import resources.sendPostToUser
import resources.showUserTimeline
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * The theme is read once and passed to the title row and to the dialog, so both use the same
 * colours.
 */
@Composable
fun BsUserClickMenuDialog(user: ActorDefsProfileViewBasic, viewModel: BsTimelineViewModel, onDismiss: () -> Unit) {
    val theme = Theme.currentTheme
    val menuItems = createUserClickMenuItems(user, viewModel, onDismiss)

    FennoRiaMenuDialog(
        title = {
            BsUserTitleRow(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                basic = user,
                theme = theme
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        }
    )
}

/**
 * This function must be composable because titles come from stringResource and handlers from
 * remember. The list is rebuilt on every recomposition, but each remembered lambda is reused until
 * user, viewModel or onDismiss changes.
 */
@Composable
private fun createUserClickMenuItems(
    user: ActorDefsProfileViewBasic,
    viewModel: BsTimelineViewModel,
    onDismiss: () -> Unit
): MutableList<MenuItem> {
    return mutableListOf<MenuItem>().apply {

        // @ポストを送信する
        addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.action),
            title = stringResource(CommonStrings.sendPostToUser),
            onClick = remember(user, viewModel, onDismiss) {
                {
                    MyLog.dd("@ポストを送信する: @${user.handleWithoutDefaultDomain}")
                    // Pre-fills the composer with a mention and puts the cursor after the trailing
                    // space. For handle "alice.bsky.social" the text is "@alice.bsky.social " and
                    // initialPosition is 19. The log uses handleWithoutDefaultDomain, while the
                    // text uses the full handle.
                    viewModel.dispatch(
                        BsTimelineViewModel.Effect.ShowPublishActivity(
                            initialText = "@${user.handle} ",
                            initialPosition = "@${user.handle} ".length
                        )
                    )
                    onDismiss()
                }
            }
        )

        // ユーザーのタイムラインを表示
        addMenuItem(
            this,
            icon = IconResOrUrl.IconUrl(user.avatar ?: ""),
            menuItemText = stringResource(UserStrings.showUserTimeline),
            onClick = remember(user, viewModel, onDismiss) {
                {
                    MyLog.dd("ユーザーのタイムラインを表示: @${user.handleWithoutDefaultDomain}")
                    // A click on the main row passes this user to the listener's onClickUserIcon.
                    viewModel.listener.onClickUserIcon(user)
                    onDismiss()
                }
            },
            drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
            onSubMenuClick = remember(user, viewModel, onDismiss) {
                {
                    MyLog.dd("サブメニューを表示: @${user.handleWithoutDefaultDomain}")
                    viewModel.showUserSubMenuDialog(user)
                    onDismiss()
                }
            }
        )

        // 「リストに追加」
        addMenuByAction(
            menu = MenuActionType2.AddToList,
            onClick = remember(user, viewModel, onDismiss) {
                {
                    MyLog.dd("リストに追加する: @${user.handleWithoutDefaultDomain}")
                    viewModel.addToListViewModel.showAddToListDialog(user)
                    onDismiss()
                }
            }
        )

        addMenuByAction(
            menu = MenuActionType2.OpenInBrowser,
            onClick = remember(user, viewModel, onDismiss) {
                {
                    MyLog.dd("ブラウザで開く: @${user.handleWithoutDefaultDomain}")
                    // The URL comes from the user wrapper for the bsky_social instance. When it is
                    // null, nothing is dispatched and onDismiss is not called, so the menu stays
                    // open.
                    val url = user.toUserWrap.urlGetter.invoke(InstanceName.bsky_social)
                    if (url != null) {
                        viewModel.dispatch(
                            BsTimelineViewModel.Effect.OpenExternalBrowser(
                                url = url,
                            )
                        )
                        onDismiss()
                    }
                }
            }
        )

        // カラーラベル
        addColorLabelItem(
            this,
            instanceName = InstanceName.bsky_social,
            userWrap = user.toUserWrap,
            onClick = remember(user, viewModel, onDismiss) {
                {
                    MyLog.dd("カラーラベル: @${user.handleWithoutDefaultDomain}")
                    viewModel.showColorLabelSettingDialog(user.toUserWrap)
                    onDismiss()
                }
            }
        )
    }
}
