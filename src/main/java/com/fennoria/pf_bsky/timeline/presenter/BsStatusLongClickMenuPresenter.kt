/*
 * Shows the long-press menu for a Bluesky timeline post and, in debug mode, a second debug menu
 * reached from it. Each presenter keeps a nullable dialog state in a MutableStateFlow. A show call
 * stores the post with its view model, the composable handler collects the flow and draws the
 * dialog while the value is set, and dismissDialog sets it back to null. The menu items are
 * rebuilt on each composition, and most actions pass the work to the view model and then dismiss
 * the menu. The debug items load the post's raw JSON from the held response, the database or the
 * API and hand it to a shared JSON viewer.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Holds the long-press menu state. Callers must compose HandleStatusLongClickMenuDialog for
 * showStatusLongClickMenu to have a visible effect.
 */
class BsStatusLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsStatusLongClickMenuPresenter"),
) {
    /**
     * Owned here so the Debug item can open the debug menu; its Handle is composed from this
     * presenter's handler.
     */
    private val debugMenuPresenter = BsStatusDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<StatusLongClickMenuDialogState?>(null)

    @Composable
    fun HandleStatusLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme

        when (val status = dialogState) {
            null -> {
                // nop
            }
            else -> {
                BsStatusLongClickMenuDialog(
                    status.status,
                    status.viewModel,
                    theme,
                    { dismissDialog() },
                    debugMenuPresenter,
                )
            }
        }


        // Composed whatever the long-press state is, because the Debug action dismisses the
        // long-press menu right after opening the debug menu, and the debug menu must still be
        // drawn.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showStatusLongClickMenu(
        post: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showStatusLongClickMenu: status=${post.post.cid}" }
        // Replaces any state already set, so a second long press switches the menu to the new
        // post.
        _dialogState.value = StatusLongClickMenuDialogState(post, viewModel)
    }
}

/**
 * Builds the debug menu: two info rows, four JSON dump sources, a temporary delete and a count
 * reset, all under the author's row as the title.
 */
@Composable
internal fun BsStatusDebugMenuDialog(
    status: FeedDefsFeedViewPost,
    viewModel: BsTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter
) {
    val items = ArrayList<MenuItem>()
    val snackbarEventBus = koinInject<SnackbarEventBus>()

    // Shows the runtime class of the post object. The action is empty, so the row is only
    // informational.
    items.addSimpleMenuItem(TPIcons2.Info, "Type:[${status::class}]", action = {})
    items.addSimpleMenuItem(TPIcons2.Info, "content:[${status.post.cid}]", action = {})

    // Passes null as the post, so the whole held response JSON is shown instead of one entry.
    items.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(ファイル全体)", action = {
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpByFile(viewModel, null, snackbarEventBus, jsonViewerPresenter)
        }
    })

    // Passes the post, so only the feed entry whose cid matches it is shown.
    items.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(ファイル)", action = {
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpByFile(viewModel, status, snackbarEventBus, jsonViewerPresenter)
        }
    })

    // Resolved through Koin, with the view model's logger as its parameter.
    val rawDataRepository = koinInject<RawDataRepository>(parameters = { parametersOf(viewModel.logger) })
    items.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(DB)", action = {
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpByDB(status, viewModel, snackbarEventBus, jsonViewerPresenter, rawDataRepository)
        }
    })

    // Unlike the other dump items, this one closes the menu before the network fetch starts. The
    // viewer is still drawn because the debug presenter composes it on its own.
    items.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(API)", action = {
        onDismiss()
        viewModel.viewModelScope.launch {
            fetchAndShowJsonByAPI(status, viewModel, snackbarEventBus, jsonViewerPresenter)
        }
    })

    // Removes the post only through the view model's deleteItem, then closes the menu.
    items.addSimpleMenuItem(TPIcons2.Delete, "このデータの一時削除", action = {
        viewModel.deleteItem(status)
        onDismiss()
    })

    items.addSimpleMenuItem(TPIcons2.DOC, "このデータのリポスト・いいね数を0にする", action = {
        resetCounts(viewModel, status, onDismiss)
    })

    FennoRiaMenuDialog(
        title = {
            BsUserTitleRow(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                status.post.author,
                theme,
            )
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

/**
 * Draws the long-press menu. The author's row is the title, and clicking it opens the profile
 * through the listener and closes the menu. When the author is null, the title slot stays empty.
 */
@Composable
private fun BsStatusLongClickMenuDialog(
    status: FeedDefsFeedViewPost,
    viewModel: BsTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    debugMenuPresenter: BsStatusDebugMenuPresenter
) {
    // 対象ユーザ情報
    val user = status.post.author

    // メニュー項目
    val items = createLongClickMenuItems(
        status,
        viewModel,
        onDismiss,
        debugMenuPresenter
    )

    // ダイアログ表示
    FennoRiaMenuDialog(
        title = {
            if (user != null) {
                BsUserTitleRow(
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable {
                            viewModel.listener.onClickUserIcon(user)
                            onDismiss()
                        },
                    user,
                    theme,
                )
            }
        },
        items = items,
        theme = theme,
        onDismiss = onDismiss,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

/**
 * Builds the long-press items in a fixed order: design, scroll to top, scroll to bottom, mute,
 * block or unblock, reload, copy and, only in debug mode, the debug entry.
 */
@Composable
private fun createLongClickMenuItems(
    status: FeedDefsFeedViewPost,
    viewModel: BsTimelineViewModel,
    onDismiss: () -> Unit,
    debugMenuPresenter: BsStatusDebugMenuPresenter
): List<MenuItem> {
    val items = ArrayList<MenuItem>()
    val user = status.post.author

    items.addMenuByAction(MenuActionType2.DesignConfig) { designConfigAction(viewModel, onDismiss) }
    items.addMenuByAction(MenuActionType2.ScrollToTop) { scrollToTopAction(viewModel, onDismiss) }
    items.addMenuByAction(MenuActionType2.ScrollToBottom) { scrollToBottomAction(viewModel, onDismiss) }
    items.addMenuByAction(MenuActionType2.MuteMenu) { muteAction(viewModel, status, onDismiss ) }

    // Block items are offered only when the author is known and is not the view model's account,
    // compared by did string.
    if (user != null && user.did != viewModel.accountIdWIN.accountId.rawValue) {
        // A non-null viewer.blocking means this author is already blocked, so the item flips to
        // Unblock.
        if (user.viewer?.blocking != null) {
            items.addMenuByAction(MenuActionType2.UnblockUser) { unblockUserAction(viewModel, user, onDismiss) }
        } else {
            items.addMenuByAction(MenuActionType2.BlockUser) { blockUserAction(viewModel, user, onDismiss) }
        }
    }

    items.addMenuByAction(MenuActionType2.Reload) { reloadAction(viewModel, status, onDismiss) }
    items.addMenuByAction(MenuActionType2.Copy) { copyAction(viewModel, status, onDismiss) }

    if (TkConfig.debugMode) {
        items.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("Debug action")
            // Sets the debug presenter's state first. Dismissing the long-press menu afterwards
            // does not clear it, because the two presenters keep separate flows.
            debugMenuPresenter.showDebugMenu(status, viewModel)
            onDismiss()
        }
    }

    return items
}

/**
 * Closes the menu before opening the design dialog. The callback given to showDialog runs
 * updateAllTabs2, which asks the pager to update all its tabs.
 */
private fun designConfigAction(viewModel: BsTimelineViewModel, onDismiss: () -> Unit) {
    MyLog.dd("Design config action")
    onDismiss()
    viewModel.designConfigDialogPresenter.showDialog(ServiceType.Bluesky, true) { updateAllTabs2(viewModel) }
}

private fun scrollToTopAction(viewModel: BsTimelineViewModel, onDismiss: () -> Unit) {
    MyLog.dd("Scroll to top action")
    viewModel.pagerFragmentViewModel.scrollToTop()
    onDismiss()
}

private fun muteAction(viewModel: BsTimelineViewModel, status: FeedDefsFeedViewPost, onDismiss: () -> Unit) {
    MyLog.dd("Mute action")
    viewModel.muteTargetMenuPresenter.showMuteMenu(status)
    onDismiss()
}

/**
 * Only opens a confirmation dialog; the unblock itself is left to the view model.
 */
private fun unblockUserAction(viewModel: BsTimelineViewModel, user: ActorDefsProfileViewBasic, onDismiss: () -> Unit) {
    MyLog.dd("Unblock user action")
    viewModel.showUnblockConfirmDialog(user)
    onDismiss()
}

private fun reloadAction(viewModel: BsTimelineViewModel, status: FeedDefsFeedViewPost, onDismiss: () -> Unit) {
    MyLog.dd("Reload action")
    viewModel.reloadStatus(status)
    onDismiss()
}

private fun copyAction(viewModel: BsTimelineViewModel, status: FeedDefsFeedViewPost, onDismiss: () -> Unit) {
    MyLog.dd("Copy content action")
    viewModel.showCopySelectionDialog(status)
    onDismiss()
}

private fun scrollToBottomAction(viewModel: BsTimelineViewModel, onDismiss: () -> Unit) {
    MyLog.dd("Scroll to bottom action")
    viewModel.pagerFragmentViewModel.scrollToBottom()
    onDismiss()
}

/**
 * Only opens a confirmation dialog; the block itself is left to the view model.
 */
private fun blockUserAction(viewModel: BsTimelineViewModel, user: ActorDefsProfileViewBasic, onDismiss: () -> Unit) {
    MyLog.dd("Block user action")
    viewModel.showBlockConfirmDialog(user)
    onDismiss()
}

/**
 * Zeroes the like and repost counts on the post object itself, leaves the reply count as it is,
 * and calls redraw before closing the menu.
 */
private fun resetCounts(
    it: BsTimelineViewModel,
    data: FeedDefsFeedViewPost,
    onDismiss: () -> Unit
) {
    data.post.likeCount = 0
    data.post.repostCount = 0
    it.redraw()
    onDismiss()
}

private fun updateAllTabs2(viewModel: BsTimelineViewModel) {
    viewModel.pagerFragmentViewModel.updateAllTabs()
}

/**
 * Looks the post up in the raw data store by its key and the BS_STATUS row type. A missing row
 * shows a snackbar, and any thrown error is logged and passed to the pager's exception handler.
 */
private suspend fun tryToShowJsonDumpByDB(
    data: FeedDefsFeedViewPost,
    viewModel: BsTimelineViewModel,
    bus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter,
    rawDataDao: RawDataRepository
) {
    val logger = viewModel.logger
    try {
        val json = rawDataDao.loadJsonOf(data.getKey(), RowType.BS_STATUS)
        if (json != null) {
            presenter.showJsonDump(json)
        } else {
            bus.showSnackbar("該当するpostがありません")
        }
    } catch (e: Throwable) {
        logger.ee("showJsonDumpByDB error", e)
        viewModel.pagerFragmentViewModel.handleException(e)
    }
}

/**
 * Dumps JSON from viewModel.json. With data null it shows the whole text; otherwise it shows the
 * single feed entry whose post cid equals the given post's cid.
 */
private suspend fun tryToShowJsonDumpByFile(
    viewModel: BsTimelineViewModel,
    data: FeedDefsFeedViewPost?,
    bus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter
) {
    try {
        var foundPost: String? = null
        val content = viewModel.json

        // With no held response there is nothing to dump, so the user gets a snackbar and the
        // function stops.
        if (content == null) {
            bus.showSnackbar("JSONがありません")
            return
        }

        if (data == null) {
            presenter.showJsonDump(content)
        } else {
            try {
                val jsonParser = Json { ignoreUnknownKeys = true }
                // feed の各要素(JSON文字列)から cid が一致する post を探す
                val feeds = jsonParser.parseToJsonElement(content).jsonObject["feed"]?.jsonArray
                // A response without a feed array leaves foundPost null, which ends in the
                // not-found snackbar.
                if (feeds != null) {
                    for (feed in feeds) {
                        // Each feed element is itself a JSON string, so it is read as a primitive
                        // and parsed a second time.
                        val json = feed.jsonPrimitive.content
                        val post = jsonParser.parseToJsonElement(json).jsonObject["post"]?.jsonObject
                        val cid = post?.get("cid")?.jsonPrimitive?.content
                        // Example: if the second element decodes to an object whose post.cid
                        // equals data.post.cid, foundPost takes that element's string and the loop
                        // stops, so later entries with the same cid are never looked at.
                        if (cid == data.post.cid) {
                            foundPost = json
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // A parse failure, including an element that is not a string, is reported here and
                // then falls through to the not-found snackbar below.
                viewModel.pagerFragmentViewModel.handleException(e)
            }

            if (foundPost != null) {
                presenter.showJsonDump(foundPost)
                return
            }
            bus.showSnackbar("該当するpostがありません")
        }
    } catch (e: Throwable) {
        viewModel.pagerFragmentViewModel.handleException(e)
    }
}

/**
 * Fetches the post's JSON by its uri under a progress dialog on the network context. Any Exception
 * inside the fetch, including one from a null uri, is logged and turned into null, which shows the
 * not-found snackbar.
 */
private suspend fun fetchAndShowJsonByAPI(
    status: FeedDefsFeedViewPost,
    viewModel: BsTimelineViewModel,
    bus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter
) {
    try {
        val json = viewModel.pagerFragmentViewModel.progressDialog(message = "Loading...") {
            CoroutineUtil2.withNetworkContext {
                try {
                    BsGetPostRepository(viewModel.accountIdWIN, viewModel.logger).loadAsyncJson(status.post.uri!!)
                } catch (e: Exception) {
                    viewModel.logger.ee("showJsonDumpByAPI: ${status.post.uri}", e)
                    null
                }
            }
        }

        if (json != null) {
            presenter.showJsonDump(json)
        } else {
            bus.showSnackbar("該当するpostがありません")
        }
    } catch (e: Throwable) {
        // Errors thrown outside the inner catch, such as from the progress dialog itself, reach
        // the pager's exception handler.
        viewModel.pagerFragmentViewModel.handleException(e)
    }
}
