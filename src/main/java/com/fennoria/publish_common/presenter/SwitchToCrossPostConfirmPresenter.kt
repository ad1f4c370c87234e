/*
 * Drives a Compose confirmation dialog for switching to cross-posting through one nullable state
 * flow. showDialog stores the callback, and dismissDialog clears it. Handle collects the flow and
 * draws the dialog while the value is non-null, so nothing appears unless Handle is composed
 * somewhere. Calling showDialog again replaces the pending callback.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_compose.FennoRiaDialog
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.titleProvider
import resources.common_ok
import resources.common_cancel
import resources.Res.string as ComponentProviders

class SwitchToCrossPostConfirmPresenter {
    /**
     * クロスポストアカウントへの切り替え確認ダイアログの状態
     *
     * null: ダイアログ非表示
     * non-null: ダイアログ表示中
     */
    private val _dialogState = MutableStateFlow<SwitchToCrossPostConfirmDialogState?>(null)

    /**
     * クロスポストアカウントへの切り替え確認ダイアログの表示状態を設定する
     */
    fun showDialog(onConfirmed: () -> Unit) {
        _dialogState.value = SwitchToCrossPostConfirmDialogState(onConfirmed)
    }

    /**
     * クロスポストアカウントへの切り替え確認ダイアログの表示状態を非表示にする
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        // Collecting the flow recomposes Handle whenever showDialog or dismissDialog changes the
        // value.
        val dialogState = _dialogState.collectAsState().value
        if (dialogState != null) {
            val title = stringResource(ComponentProviders.titleProvider)
            // In onDismiss the state is cleared before the callback runs, so a showDialog call
            // made inside onConfirmed is not wiped out afterwards.
            FennoRiaDialog(
                true,
                title = title,
                content = { renderCrossPostConfirmContent() },
                onDismiss = {
                    dismissDialog()
                    dialogState.onConfirmed.invoke()
                },
                positiveText = stringResource(AppProviders2.common_ok),
                cancelable = true,
                negativeText = stringResource(AppProviders2.common_cancel),
                negativeAction = { dismissDialog() },
            )
        }
    }
}
