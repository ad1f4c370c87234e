/*
 * Tracks which post's media the context menu is open for, and draws that menu and the two
 * thumbnail-size dialogs from one composable entry point. showMediaContextMenu puts a state into a
 * flow that HandleMediaContextMenuDialog collects, and dismissDialog clears it to close the menu.
 * The two thumbnail-size show functions open their dialogs with a callback that asks the view
 * model to refresh all tabs.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter
import com.fennoria.core_compose.ThumbnailSizeDialogPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

/**
 * メディアコンテキストメニューのサブメニュー表示用プレゼンター
 * SRP: メディアサブメニューダイアログ（サムネイルサイズ設定含む）の表示管理のみ
 * ThumbnailSizeDialogPresenter / MultiThumbnailSizeDialogPresenter に委譲
 */
class MstMediaSubMenuPresenter(
    private val logger: MyLogger = MyLogger("MstMediaSubMenuPresenter"),
) {

    /**
     * Null means no menu is shown; otherwise it holds the status, media index and view model the
     * dialog needs.
     */
    private val _dialogState = MutableStateFlow<MediaContextMenuDialogState?>(null)

    private val thumbnailSizeDialogPresenter = ThumbnailSizeDialogPresenter()
    private val multiThumbnailSizeDialogPresenter = MultiThumbnailSizeDialogPresenter()

    /**
     * メディアコンテキストメニューダイアログを処理
     * ThumbnailSizeDialog・MultiThumbnailSizeDialogも内包して統合ハンドルする
     */
    @Composable
    fun HandleMediaContextMenuDialog() {
        val currentTheme = Theme.currentTheme
        // collectAsState recomposes this function each time show or dismiss replaces the value.
        val menuState by _dialogState.collectAsState()
        menuState?.let { state ->
            MstMediaSubMenuDialog(
                mstStatus = state.status,
                index = state.index,
                model = state.viewModel,
                theme = currentTheme,
                presenter = this,
                onDismiss = { dismissDialog() }
            )
        }
        // サムネイルサイズダイアログも統合ハンドルする
        thumbnailSizeDialogPresenter.HandleThumbnailSizeDialog()
        // Both thumbnail handlers are called on every composition, even when no menu state is set.
        multiThumbnailSizeDialogPresenter.HandleMultiThumbnailSizeDialog()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showMediaContextMenu(status: Status, index: Int, model: MstTimelineViewModel) {
        logger.dd { "showMediaContextMenu: status=${status.id}, index=$index" }
        // A second call overwrites the previous state, so only one media menu is open at a time.
        _dialogState.value = MediaContextMenuDialogState(status, index, model)
    }

    /**
     * マルチサムネイルサイズ設定ダイアログを表示
     */
    internal fun showMultiThumbnailSizeConfigDialog(model: MstTimelineViewModel) {
        // The callback launches the update-all-tabs event in the view model's scope, so the send
        // is tied to the view model's lifetime.
        multiThumbnailSizeDialogPresenter.showDialog {
            model.viewModelScope.launch {
                model.eventBus2.sendUpdateAllTabsEvent()
            }
        }
    }

    /**
     * サムネイルサイズ設定ダイアログを表示
     */
    internal fun showSingleThumbnailSizeConfigDialog(model: MstTimelineViewModel) {
        thumbnailSizeDialogPresenter.showDialog {
            model.viewModelScope.launch {
                model.eventBus2.sendUpdateAllTabsEvent()
            }
        }
    }
}
