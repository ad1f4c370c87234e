/*
 * Shows the hashtag reorder screen in a dialog that is not full width, switched on and off by one
 * Compose state flag. show() reloads the pinned hashtags into the shared view model before raising
 * the flag. HandleHashtagReorderDialog renders nothing unless it is in the composition. Back saves
 * the order, and only a successful save calls onConfirm and closes the dialog. Done or a dismiss
 * request only closes it.
 */
package com.fennoria.core_compose.hashtag_reorder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.fennoria.core_compose.FennoRiaWideDialog
import jp.quasatro.util.MyLogger

class HashtagReorderPresenter {
    private val logger = MyLogger("HashtagReorderPresenter")
    /**
     * This is Compose state, so each write from show() or dismiss() recomposes
     * HandleHashtagReorderDialog.
     */
    private val _showDialog = mutableStateOf(false)
    /**
     * One instance lives as long as the presenter, so the list loaded in show() is the list the
     * screen reorders and confirmReorder saves.
     */
    private val viewModel = HashtagReorderViewModel()

    /**
     * ダイアログ表示を管理するComposable
     */
    @Composable
    fun HandleHashtagReorderDialog(
        onConfirm: () -> Unit = { },
        onDismiss: () -> Unit = { },
    ) {
        if (_showDialog.value) {
            HashtagReorderDialog(
                onDismiss = {
                    dismiss()
                    onDismiss()
                },
                onConfirm = {
                    logger.dd { "Hashtag reorder confirmed" }
                    onConfirm()
                    dismiss()
                },
            )
        }
    }

    @Composable
    private fun HashtagReorderDialog(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        FennoRiaWideDialog(
            onDismissRequest = onDismiss,
            fullWidth = false,
        ) {
            HashtagReorderScreen(
                model = viewModel,
                onBack = {
                    // 保存に成功した場合のみ確定を通知する
                    if (viewModel.confirmReorder()) {
                        // This lambda logs, calls the caller's onConfirm and then dismisses. When
                        // the save fails it is skipped, so the dialog stays open.
                        onConfirm()
                    }
                },
                onDone = onDismiss,
            )
        }
    }

    /**
     * ダイアログを閉じる
     */
    fun dismiss() {
        _showDialog.value = false
    }

    /**
     * ダイアログを表示する
     */
    fun show() {
        // ダイアログ表示前に最新のピン留めハッシュタグを読み込む
        viewModel.loadPinnedHashtags()
        // The flag is set after loading, so the first composition already has the fresh list.
        _showDialog.value = true
    }
}
