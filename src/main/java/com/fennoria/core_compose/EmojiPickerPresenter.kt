/*
 * Drives a Unicode emoji picker dialog through one nullable state flow. showEmojiPicker stores the
 * account and the callback. HandleEmojiPickerDialog is called from composition and shows the
 * dialog while that state is non-null. Dismissing the dialog resets the state to null.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * 絵文字選択時のダイアログ表示処理を担当するPresenter
 */
class EmojiPickerPresenter(
    private val logger: MyLogger = MyLogger("EmojiPickerPresenter"),
) {
    /**
     * 絵文字選択ダイアログの表示状態を管理
     */
    private val _dialogState = MutableStateFlow<EmojiPickerDialogState?>(null)


    /**
     * 表示状態があれば絵文字選択ダイアログを表示する
     */
    @Composable
    fun HandleEmojiPickerDialog() {
        // Collecting the flow as Compose state makes this function recompose whenever
        // showEmojiPicker or dismissDialog replaces the value.
        val dialogState by _dialogState.collectAsState()

        val serviceFunctionProvider = koinInject<ServiceFunctionProvider> { parametersOf(logger) }

        val emojiSelectionState = dialogState // val（nonnull）に変換しておく
        if (emojiSelectionState != null) {
            serviceFunctionProvider.UnicodeEmojiPickerDialog(
                accountId = emojiSelectionState.accountId,
                onEmojiSelected = { emoji ->
                    if (emoji != null) {
                        // A null emoji from the picker is dropped without calling the caller's
                        // callback.
                        emojiSelectionState.onEmojiSelected(emoji)
                    }
                },
                onDismiss = {
                    dismissDialog()
                },
            )
        }
    }

    /**
     * 指定されたAccountIdに対して絵文字選択ダイアログを表示
     *
     * @param accountId 対象アカウントID
     * @param onEmojiSelected 絵文字選択時のコールバック
     */
    fun showEmojiPicker(
        accountId: AccountId,
        onEmojiSelected: (String) -> Unit,
    ) {
        logger.dd { "showEmojiPicker" }
        // Calling this again while the dialog is open replaces the earlier account and callback.
        _dialogState.value = EmojiPickerDialogState(
            accountId = accountId,
            onEmojiSelected = onEmojiSelected,
        )
    }

    /**
     * ダイアログを閉じる
     */
    private fun dismissDialog() {
        // A null state removes the dialog on the next recomposition.
        _dialogState.value = null
    }
}
