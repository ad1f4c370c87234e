/*
 * Holds at most one pending link-open request in a StateFlow. showConfirmDialog stores the URL and
 * callback, and HandleOpenLinkConfirmDialog renders the dialog while a request is pending. Calling
 * showConfirmDialog again before the user answers replaces the earlier request.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * リンク開封確認ダイアログ Presenter
 */
class OpenLinkConfirmPresenter(
    private val logger: MyLogger = MyLogger("OpenLinkConfirmPresenter")
) {
    /**
     * Null means no dialog is pending.
     */
    private val _dialogState = MutableStateFlow<OpenLinkConfirmState?>(null)

    /**
     * 確認ダイアログ表示
     *
     * @param url 開封先URL
     * @param onConfirm 「OK」ボタン押下時の処理
     */
    fun showConfirmDialog(url: String, onConfirm: () -> Unit) {
        logger.dd { "確認ダイアログ表示: url=$url" }

        _dialogState.value = OpenLinkConfirmState(
            url = url,
            onConfirm = onConfirm
        )
    }

    /**
     * ダイアログを表示するComposable
     */
    @Composable
    fun HandleOpenLinkConfirmDialog() {
        // collectAsState recomposes whenever a request is stored or cleared.
        val state by _dialogState.collectAsState()
        // A null state renders nothing. Each button clears the state, but only confirm first runs
        // the stored callback.
        state?.let { s ->
            OpenLinkConfirmDialog(
                url = s.url,
                onConfirm = {
                    s.onConfirm()
                    _dialogState.value = null
                },
                onDismiss = {
                    _dialogState.value = null
                }
            )
        }
    }
}
