/*
 * Shows a menu dialog for a tapped Misskey user, optionally tied to a renote notification. The
 * presenter keeps a nullable state flow: the two show methods store the user, the view model and
 * an optional notification, the composable renders MkyUserClickMenuDialog while the state is
 * non-null, and dismissing resets it. The dialog rebuilds its items on every composition. Each
 * item's handler logs, then either dispatches an effect or opens another presenter's dialog
 * through the view model, and finally calls onDismiss to close this menu.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_fediverse.MkyNotificationType
import com.fennoria.core_fediverse.notificationType
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.ColorBox
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow
import misskey4j.entity.Note
import misskey4j.entity.Notification
import misskey4j.entity.User
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.open_in_browser
import resources.search_around_notes
import resources.show_user_timeline

/**
 * Misskey ユーザークリックメニューダイアログの表示管理を担当するプレゼンター
 *
 * ダイアログの表示状態を自身で保持し、
 * Jetpack Compose の Composable 関数でダイアログを描画する。
 */
internal class MkyUserClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyUserClickMenuPresenter"),
) {

    private val _dialogState = MutableStateFlow<MkyUserClickMenuDialogState?>(null)

    /**
     * ユーザークリックメニューを表示する
     *
     * @param user ユーザー情報
     * @param viewModel ViewModel
     */
    fun showUserClickMenu(
        user: User,
        viewModel: MkyTimelineViewModel,
    ) {
        logger.dd {
            "showUserClickMenu: user=@${user.getScreenName()}"
        }
        // No notification is stored here, so the renote-only "search around notes" item is not
        // offered.
        _dialogState.value = MkyUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
        )
    }

    /**
     * リノート通知のユーザークリックメニューを表示する
     *
     * 通知に含まれるユーザーが対象となる。ユーザーがいなければ何もしない。
     *
     * @param notification 通知
     * @param viewModel ViewModel
     */
    fun showRenoteNotificationClickMenu(
        notification: Notification,
        viewModel: MkyTimelineViewModel,
    ) {
        // A notification without a user is ignored, and any dialog state that is already set stays
        // unchanged.
        val user = notification.user ?: return
        logger.dd {
            "showRenoteNotificationClickMenu: user=@${user.getScreenName()}"
        }
        _dialogState.value = MkyUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
            notification = notification,
        )
    }

    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Composable 関数でダイアログを描画する
     */
    @Composable
    fun HandleUserClickMenuDialog() {
        val state = _dialogState.collectAsState()
        state.value?.let { dialogState ->
            MkyUserClickMenuDialog(
                user = dialogState.user,
                model = dialogState.viewModel,
                notification = dialogState.notification,
                onDismiss = { dismissDialog() },
            )
        }
    }
}


@Composable
fun MkyUserClickMenuDialog(
    user: User,
    model: MkyTimelineViewModel,
    notification: Notification? = null,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Item building is composable because it reads string resources, so the list is rebuilt on
    // each recomposition.
    val items = createUserClickMenuItems(user, model, notification, onDismiss)

    FennoRiaMenuDialog(
        title = {
            MkyUserTitleRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                user,
                theme,
            )
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss)
        },
    )
}

@Composable
private fun createUserClickMenuItems(
    user: User,
    model: MkyTimelineViewModel,
    notification: Notification? = null,
    onDismiss: () -> Unit,
): MutableList<MenuItem> {
    val items = mutableListOf<MenuItem>()
    // The instance is captured once here and later used to resolve the browser URL and for color
    // label settings.
    val accountInstanceName = model.pagerFragmentViewModel.tabAccountInstanceName

    // Renote通知の場合は「周辺のノート」を追加
    if (notification != null && notification.notificationType == MkyNotificationType.Renote) {
        val note = notification.note
        if (note != null) {
            items.addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, TPColor.ICON_DEFAULT_COLOR),
                title = stringResource(Res.string.search_around_notes),
                onClick = { onSearchAroundNotesClick(note, model, user, onDismiss) }
            )
        }
    }

    items.addMenuByAction(menu = MenuActionType2.SendMentionMisskey) {
        onSendMentionClick(model, user, onDismiss)
    }

    // A user without an avatar gets an empty URL for the icon.
    val avatarUrl = user.avatarUrl ?: ""
    // This entry has two actions. Tapping the row opens the user's timeline, and tapping the
    // chevron opens the user sub-menu dialog; both close this menu.
    addMenuItem(
        list = items,
        icon = IconResOrUrl.IconUrl(avatarUrl),
        menuItemText = stringResource(Res.string.show_user_timeline),
        drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
        onSubMenuClick = {
            MyLog.dd("サブメニューを表示: @${user.getScreenName()}")
            model.showUserSubMenuDialog(user)
            onDismiss()
        },
        onClick = { onShowUserTimelineClick(user, model, onDismiss) }
    )

    items.addMenuByAction(menu = MenuActionType2.AddToList) {
        onAddToListClick(model, user, onDismiss)
    }

    // ウェブで見る
    items.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Browser, TPColor.ICON_DEFAULT_COLOR),
        title = stringResource(Res.string.open_in_browser),
        onClick = { onOpenInBrowser(user, accountInstanceName, model, onDismiss) }
    )

    addColorLabelItem(
        items,
        model.pagerFragmentViewModel.tabAccountInstanceName,
        user.toUserWrap,
    ) {
        onColorLabelSettingClick(user, accountInstanceName, model, onDismiss)
    }

    // Authorize and reject are offered only in the follow-request pane. Both dispatch
    // ConsumeFollowRequest, with true meaning authorize and false meaning reject.
    if (model.paneInfo.type == PaneType.MKY_FOLLOW_REQUESTS) {
        items.addMenuByAction(MenuActionType2.AuthorizeFollowRequest) {
            model.dispatch(MkyTimelineViewModel.Effect.ConsumeFollowRequest(user, true))
            onDismiss()
        }
        items.addMenuByAction(MenuActionType2.RejectFollowRequest) {
            model.dispatch(MkyTimelineViewModel.Effect.ConsumeFollowRequest(user, false))
            onDismiss()
        }
    }

    // Items appear in this order: search around (optional), mention, user timeline, add to list,
    // browser, color label, and the follow-request actions (optional).
    return items
}

private fun onSendMentionClick(
    model: MkyTimelineViewModel,
    user: User,
    onDismiss: () -> Unit,
) {
    MyLog.dd("@ノートを送信する: @${user.getScreenName()}")
    // The trailing space separates the mention from the text the user will type. For a screen name
    // "alice", the text is "@alice " and the cursor starts at position 7, right after the space.
    val mentionText = "@${user.getScreenName()} "
    model.dispatch(
        MkyTimelineViewModel.Effect.ShowPublishActivity(
            initialText = mentionText,
            initialPosition = mentionText.length,
        )
    )
    onDismiss()
}

private fun onShowUserTimelineClick(
    user: User,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    MyLog.dd("ユーザーのタイムラインを表示: @${user.getScreenName()}")
    model.dispatch(MkyTimelineViewModel.Effect.ShowUserTimeline(user.toUserWrap, true))
    onDismiss()
}

private fun onAddToListClick(
    model: MkyTimelineViewModel,
    user: User,
    onDismiss: () -> Unit,
) {
    MyLog.dd("リストに追加する: @${user.getAcct()}")
    // onDismiss is also handed to the list dialog and then called right away, so this menu closes
    // without waiting for the list dialog.
    model.listMemberPresenter2.showAddToListDialogForTimeline(
        user,
        model.pagerFragmentViewModel,
        onDismiss,
    )
    onDismiss()
}

private fun onSearchAroundNotesClick(
    note: Note,
    model: MkyTimelineViewModel,
    user: User,
    onDismiss: () -> Unit,
) {
    MyLog.dd("前後のノートを検索する: noteId=${note.id}")
    // A fresh SearchAroundNotesPresenter2, sharing the view model's logger, builds the search
    // parameters from the notification user and the note.
    model.startSearchAroundNotes(SearchAroundNotesPresenter2(model.logger).createSearchParams(user, note))
    onDismiss()
}

private fun onOpenInBrowser(
    user: User,
    accountInstanceName: InstanceName,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    MyLog.dd("ブラウザで開く: @${user.getScreenName()}")
    // The profile URL is resolved against the tab account's instance, not taken as-is from the
    // user.
    val url = user.actualUrl(accountInstanceName)
    model.dispatch(MkyTimelineViewModel.Effect.OpenExternalBrowser(url))
    onDismiss()
}

private fun onColorLabelChanged(
    model: MkyTimelineViewModel,
    newBox: ColorBox?,
) {
    // Every change reported by the label dialog redraws the timeline so that the new label
    // appears.
    model.redraw()
}

private fun onColorLabelSettingClick(
    user: User,
    accountInstanceName: InstanceName,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    MyLog.dd("カラーラベルを設定する: @${user.getScreenName()}")
    // The label dialog belongs to a separate presenter, so it stays open after onDismiss closes
    // this menu.
    model.colorLabelSettingPresenter
        .showColorLabelSettingDialog(
            user.toUserWrap,
            accountInstanceName
        ) { onColorLabelChanged(model, it) }
    onDismiss()
}
