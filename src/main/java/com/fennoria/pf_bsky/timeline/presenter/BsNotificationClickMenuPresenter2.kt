/*
 * Drives the menus shown when a notification row is clicked in the Bluesky timeline: a main menu
 * and a debug menu with raw-data tools. BsNotificationClickMenuPresenter2 keeps the open
 * notification and its view model in a state flow, and its composable shows
 * BsNotificationClickMenuDialog while that state is non-null. The Debug item passes the same pair
 * to the debug presenter before closing the main menu. Debug actions launch in the view model's
 * scope, load or fetch JSON under a progress dialog, and report results through a
 * SimpleJsonViewerPresenter or errors through the snackbar bus.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.RowType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.withColor
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class BsNotificationClickMenuPresenter2(
    private val logger: MyLogger = MyLogger("BsNotificationClickMenuPresenter"),
) {
    /**
     * Owned by this presenter and rendered by the Handle call at the end of
     * HandleNotificationClickMenuDialog on every composition, whether or not the main menu is
     * open, so the debug dialog can stay visible after the main menu dismisses itself.
     */
    private val debugMenuPresenter = BsNotificationDebugMenuPresenter2()
    private val _dialogState = MutableStateFlow<NotificationClickMenuDialogState?>(null)

    @Composable
    fun HandleNotificationClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val currentTheme = Theme.currentTheme
        if (state != null) {
            // onDismiss is remembered with the presenter as key, so the dialog gets the same
            // function reference across recompositions.
            BsNotificationClickMenuDialog(
                state.notification,
                state.viewModel,
                currentTheme,
                onDismiss = remember(this) { ::dismissDialog },
                debugMenuPresenter,
            )
        }

        // デバッグメニューのダイアログ処理
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showNotificationClickMenu(
        notification: NotificationListNotificationsNotification,
        viewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showNotificationClickMenu: notification=${notification.cid}" }
        // Overwrites any open state; the view model is kept with the notification because every
        // menu action calls back into it.
        _dialogState.value = NotificationClickMenuDialogState(notification, viewModel)
    }
}

@Composable
internal fun BsNotificationClickMenuDialog(
    notification: NotificationListNotificationsNotification,
    model: BsTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: BsNotificationDebugMenuPresenter2,
) {
    val notificationAuthor = notification.author.toUserBasic
    val addMenuItems = createNotificationClickMenuItems(notification, notificationAuthor, model, onDismiss, presenter)

    FennoRiaMenuDialog(
        title = {
            composeUserTitleRow(notification, theme)
        },
        items = addMenuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            composeDialogFooterRow(onDismiss)
        }
    )
}

/**
 * Author title row shared by the main menu and the debug menu.
 */
@Composable
private fun composeUserTitleRow(notification: NotificationListNotificationsNotification, theme: Theme) {
    BsUserTitleRow(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        basic = notification.author.toUserBasic,
        theme = theme
    )
}

@Composable
private fun composeDialogFooterRow(onDismiss: () -> Unit) {
    FennoRiaDialogSimpleFooterRow(onDismiss)
}

@Composable
internal fun BsNotificationDebugMenuDialog(
    notification: NotificationListNotificationsNotification,
    model: BsTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
) {
    val addMenuItems = mutableListOf<MenuItem>()

    val snackbarEventBus = koinInject<SnackbarEventBus>()
    // Remembered so that coroutines started by the items below call showJsonDump on the same
    // instance that the Handle call after the dialog renders.
    val presenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

    // 基本情報
    addMenuItems.addSimpleMenuItem(TPIcons2.Info, "Type: " + notification::class) {
    }
    // Like the type row above, these rows only show values, and their click handlers do nothing.
    addMenuItems.addSimpleMenuItem(TPIcons2.Info, "content: " + notification.cid) {
    }
    addMenuItems.addSimpleMenuItem(TPIcons2.Info, "subject: " + notification.reasonSubject) {
    }
    addMenuItems.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(DB)") {
        // Launched in viewModelScope rather than a composition scope, so the load keeps running
        // after this dialog leaves composition.
        model.viewModelScope.launch {
            tryToShowNotificationJsonDumpByDB(notification, model, snackbarEventBus, presenter)
        }
    }

    // This item and the next share one path and differ only in the type string handed on to
    // fetchTypedFeedJson.
    addMenuItems.addSimpleMenuItem(TPIcons2.DOC, "フィード取得(getFeedGenerator)") {
        model.viewModelScope.launch {
            tryToGetFeedOrPost(notification, model, "getFeedGenerator", snackbarEventBus, presenter)
        }
    }
    addMenuItems.addSimpleMenuItem(TPIcons2.DOC, "ポスト取得(getPosts)") {
        model.viewModelScope.launch {
            tryToGetFeedOrPost(notification, model, "getPosts", snackbarEventBus, presenter)
        }
    }
    // Uses every notification now in the list, not only the clicked one.
    addMenuItems.addSimpleMenuItem(TPIcons2.DOC, "表示している全通知からポスト一覧を取得する(getPosts)") {
        model.viewModelScope.launch {
            tryToGetAllPosts(model, snackbarEventBus, presenter)
        }
    }

    // 削除
    addMenuItems.addSimpleMenuItem(TPIcons2.Delete, "このデータの一時削除") {
        deleteNotificationAndDismiss(model, notification, onDismiss)
    }

    FennoRiaMenuDialog(
        title = {
            composeUserTitleRow(notification, theme)
        },
        items = addMenuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            composeDebugDialogFooter(onDismiss)
        }
    )
    // Composed alongside the menu so that a dump requested by any DOC item is shown by this same
    // presenter.
    presenter.Handle({ }, theme)
}

@Composable
private fun composeDebugDialogFooter(onDismiss: () -> Unit) {
    FennoRiaDialogSimpleFooterRow(onDismiss)
}

/**
 * Runs directly on the click with nothing launched: the item is deleted first and the dialog
 * closes afterwards.
 */
private fun deleteNotificationAndDismiss(
    model: BsTimelineViewModel,
    notification: NotificationListNotificationsNotification,
    onDismiss: () -> Unit,
) {
    model.deleteItem(notification)
    onDismiss()
}
/**
 * Adds the search-around item only when the reposted post is already in the cid cache; a missing
 * record, repost subject or cid, or a cache miss, leaves the list unchanged.
 */
@Composable
private fun addSearchAroundPostsMenu(
    list: MutableList<MenuItem>,
    notification: NotificationListNotificationsNotification,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val feedRepost = notification.record?.asFeedRepost
    val cid = feedRepost?.subject?.cid
    val cacheHitPost = if (cid != null) {
        BlueskyDBCache.sBsCidToPostCache[cid] as FeedDefsPostView?
    } else null
    if (cacheHitPost != null) {
        // 前後ポスト検索メニュー
        list.addMenuByAction(MenuActionType2.SearchAroundPostsBluesky) {
            MyLog.dd("前後ポスト検索: cid=$cid")
            // The cached post becomes the anchor status and the notification author becomes the
            // user for the search parameters.
            model.startSearchAroundPosts(
                SearchAroundPostsPresenter2(model.logger)
                    .createSearchParams(
                        user = notification.author.toUserBasic,
                        status = cacheHitPost
                    )
            )
            onDismiss.invoke()
        }
    }
}

/**
 * Items are added in a fixed order: search-around for repost notifications only, the author
 * profile row, the colour label row, and Debug only when TkConfig.debugMode is set. The profile
 * row opens the profile and closes the menu, while its sub-menu button opens the user sub-menu and
 * leaves this menu open.
 */
@Composable
private fun createNotificationClickMenuItems(
    notification: NotificationListNotificationsNotification,
    notificationAuthor: ActorDefsProfileViewBasic,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit,
    presenter: BsNotificationDebugMenuPresenter2,
): List<MenuItem> {
    val addMenuItems = mutableListOf<MenuItem>()

    model.logger.dd {
        val reasonType = notification.reasonType
        val user = notificationAuthor
        "createNotificationClickMenuItems: reasonType=${reasonType}, author=${user.handleWithoutDefaultDomain}"
    }

    // 前後ポスト検索
    if (notification.reasonType == BsNotificationReasonType.Repost) {
        addSearchAroundPostsMenu(addMenuItems, notification, model, onDismiss)
    }

    // ユーザープロフィール
    addMenuItem(
        addMenuItems,
        IconResOrUrl.IconUrl(notificationAuthor.avatar ?: ""),
        menuItemText = "@" + notificationAuthor.handleWithoutDefaultDomain,
        onClick = {
            MyLog.dd("ユーザープロフィール表示")
            model.listener.onClickUserIcon(notificationAuthor)
            onDismiss()
        },
        drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
        onSubMenuClick = {
            model.showUserSubMenuDialog(notificationAuthor)
        }
    )

    // カラーラベル設定
    addColorLabelItem(
        addMenuItems,
        instanceName = model.pagerFragmentViewModel.tabAccountInstanceName,
        userWrap = notificationAuthor.toUserWrap,
        onClick = {
            MyLog.dd("カラーラベル設定")
            model.showColorLabelSettingDialog(notificationAuthor.toUserWrap)
            onDismiss()
        }
    )

    // デバッグ
    if (TkConfig.debugMode) {
        // The notification and view model go to the debug presenter before dismissing, so the
        // debug dialog takes over from this one.
        addMenuItems.addMenuByAction(MenuActionType2.Debug) {
            presenter.showDebugMenu(notification, model)
            onDismiss()
        }
    }

    return addMenuItems
}

private fun joinUrisForLog(uris: List<String>): String {
    return "uris[" + uris.size + "][" + uris.joinToString { it } + "]"
}

internal suspend fun tryToGetAllPosts(
    viewModel: BsTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter,
) {
    val logger = viewModel.logger
    // Only notification rows with a reasonSubject count; sorting and then distinct gives an
    // ordered list with no repeats, e.g. [b, a, b] becomes [a, b].
    val uris = viewModel.listItems.mapNotNull { listData ->
        (listData as? BsNotificationListData)?.notification?.reasonSubject
    }.sorted().distinct().toList()
    logger.dd { joinUrisForLog(uris) }

    // An empty list shows a snackbar and returns before any progress dialog or network call.
    if (uris.isEmpty()) {
        snackbarEventBus.showSnackbar("ポストがありません")
        return
    }

    // Any Throwable from the fetch or the progress wrapper is logged and shown in a snackbar with
    // its message; on success the JSON goes to the viewer.
    try {
        val json = viewModel.pagerFragmentViewModel.progressDialog(
            message = "Loading..."
        ) {
            CoroutineUtil2.withNetworkContext {
                fetchAllPostsJson(logger, viewModel, uris)
            }
        }
        presenter.showJsonDump(json)
    } catch (e: Throwable) {
        logger.ee(e)
        snackbarEventBus.showSnackbar("エラー: " + e.message)
    }
}

internal suspend fun tryToGetFeedOrPost(
    notification: NotificationListNotificationsNotification,
    viewModel: BsTimelineViewModel,
    type: String,
    snackbarEventBus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter,
) {
    val logger = viewModel.logger
    try {
        // Same progress and error handling as tryToGetAllPosts; orEmpty turns a null result into
        // an empty string before it is shown.
        val json = viewModel.pagerFragmentViewModel.progressDialog(
            message = "Loading..."
        ) {
            CoroutineUtil2.withNetworkContext {
                fetchTypedFeedJson(viewModel, logger, type, notification)
            }
        }
        presenter.showJsonDump(json.orEmpty())
    } catch (e: Throwable) {
        logger.ee(e)
        snackbarEventBus.showSnackbar("エラー: " + e.message)
    }
}

internal suspend fun tryToShowNotificationJsonDumpByDB(
    notification: NotificationListNotificationsNotification,
    model: BsTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter,
) {
    try {
        var jsonStr: String? = null
        // Looks up the stored raw record for this notification's cid; each call of the callback
        // overwrites jsonStr, so the last record reported wins.
        LazyColumnDBLoaderDelegate(model, model.mainActivityViewModel).loadRawRecordsAfterIndexByIds(
            RowType.BS_NOTIFICATION,
            listOf(notification.cid)
        ) { _: String, recordJson: String ->
            jsonStr = recordJson
        }
        val json = jsonStr
        // jsonStr is still null if the callback did not run before the load returned, and that
        // case is reported as no matching notification.
        if (json != null) {
            // 表示する
            presenter.showJsonDump(json)
        } else {
            snackbarEventBus.showSnackbar("該当する通知がありません")
        }
    } catch (e: Exception) {
        // Only Exception is caught here, and its message goes to the snackbar without being
        // logged.
        snackbarEventBus.showSnackbar("JSON取得エラー: " + e.message)
    }
}
