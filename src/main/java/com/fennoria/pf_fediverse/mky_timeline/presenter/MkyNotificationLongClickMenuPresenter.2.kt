package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import misskey.MkyNotification
import users.MisskeyUser

/**
 * Misskey通知の長押しメニューダイアログとデバッグダイアログを表示する Presenter。
 */
class MkyNotificationLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyNotificationLongClickMenuPresenter"),
) {
    // 長押しメニューダイアログの表示状態
    private val _dialogState = MutableStateFlow<MkyNotificationLongClickMenuDialogState?>(null)

    // デバッグダイアログの表示状態
    private val _debugDialogState = MutableStateFlow<MkyNotificationDebugDialogState?>(null)

    /**
     * Misskey通知の長押しメニューを表示する。
     *
     * @param notification 長押しされた通知
     * @param user 通知のユーザー
     * @param viewModel 対象のタイムライン ViewModel
     */
    fun showNotificationLongClickMenu(
        notification: MkyNotification,
        user: MisskeyUser?,
        viewModel: MkyTimelineViewModel,
    ) {
        logger.dd { "showNotificationLongClickMenu: notification=${notification.id()}" }
        _dialogState.value =
            MkyNotificationLongClickMenuDialogState(
                notification = notification,
                user = user,
                viewModel = viewModel,
            )
    }

    /**
     * Misskey通知のデバッグダイアログを表示する。
     *
     * @param notification デバッグ対象の通知
     * @param viewModel 対象のタイムライン ViewModel
     */
    fun showNotificationDebugDialog(
        notification: MkyNotification,
        viewModel: MkyTimelineViewModel,
    ) {
        logger.dd { "showNotificationDebugDialog: notification=${notification.id()}" }
        // The debug state is set before the menu is cleared, so the debug dialog appears as the
        // long-press menu goes away.
        _debugDialogState.value =
            MkyNotificationDebugDialogState(
                notification = notification,
                viewModel = viewModel,
            )
        // 長押しメニューは閉じる
        dismissDialog()
    }

    /**
     * UIレイヤーから呼び出すハンドル用Composable。
     * 長押しメニューダイアログとデバッグダイアログ、JSONビューアを Composition 内で処理する。
     */
    @Composable
    fun HandleNotificationLongClickMenuDialog() {
        val longClickMenuState = _dialogState.collectAsState().value
        val debugDialogState = _debugDialogState.collectAsState().value
        // remember keeps one JSON viewer presenter across recompositions, so a viewer opened from
        // the debug dialog survives state changes.
        val jsonViewerPresenter by
            remember {
                mutableStateOf(SimpleJsonViewerPresenter())
            }
        val theme = Theme.currentTheme

        // 1. 長押しメニューダイアログ
        longClickMenuState?.let { nonNullState ->
            MkyNotificationLongClickMenuDialog(
                nonNullState.notification,
                nonNullState.user,
                nonNullState.viewModel,
                this,
                ::dismissDialog,
            )
        }

        // 2. デバッグダイアログ
        debugDialogState?.let { nonNullState ->
            NotificationDebugDialog(
                nonNullState.notification,
                nonNullState.viewModel,
                jsonViewerPresenter,
                ::dismissDebugDialog,
            )
        }

        // 3. JSONビューア
        jsonViewerPresenter.Handle({}, theme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Only the debug dialog closes here; the long-press menu was already cleared when this dialog
     * was opened.
     */
    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }
}
