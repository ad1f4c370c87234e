package com.fennoria.pf_fediverse.mky_antennas.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow

/**
 * Title row for the notice that antennas cannot be edited.
 */
@Composable
internal fun antennaNotEditableTitle() {
    // ダイアログタイトル表示
    FennoRiaTitleRow(
        text = "アンテナはまだ編集できないよう",
    )
}
