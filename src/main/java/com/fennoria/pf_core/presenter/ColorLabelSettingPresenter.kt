/*
 * Holds at most one pending color-label dialog request in a state flow and renders it from
 * Compose. showColorLabelSettingDialog stores the user, instance name and callback.
 * HandleColorLabelSettingDialog shows the dialog while that state is non-null, and dismissDialog
 * resets it to null to hide it.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.ColorBox
import com.fennoria.domain.InstanceName
import com.fennoria.domain.UserWrap
import com.fennoria.pf_core.compose.ColorLabelSettingDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class ColorLabelSettingPresenter(private val logger: MyLogger = MyLogger("ColorLabelSettingPresenter")) {
    /**
     * Null means no dialog is shown; a new request overwrites any pending one, so only the latest
     * callback survives.
     */
    private val _dialogState = MutableStateFlow<ColorLabelSettingDialogState?>(null)

    @Composable
    fun HandleColorLabelSettingDialog() {
        _dialogState.collectAsState().value?.let { state ->
            ColorLabelSettingDialog(
                state.userWrap,
                state.instanceName,
                ::dismissDialog,
                state.onColorLabelSelected,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /** カラーラベル設定ダイアログを表示 */
    fun showColorLabelSettingDialog(
        userWrap: UserWrap,
        instanceName: InstanceName,
        onColorLabelSelected: (colorBox: ColorBox?) -> Unit,
    ) {
        logger.dd { "showColorLabelSettingDialog: user=[@${userWrap.acct}]" }
        _dialogState.value = ColorLabelSettingDialogState(userWrap, instanceName, onColorLabelSelected)
    }
}
