package com.fennoria.publish_mst.cmp

import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.tp_posting_text

/**
 * テキスト状態を更新する
 *
 * 文字列リソースから取得したテキストを状態に反映する。
 */
internal suspend fun MastodonPublishViewModel.updateTextState() {
    // The resource string goes through AnnotatedString before it replaces the whole text state.
    _uiState.update { it.copy(infoMessage = AnnotatedString(getString(Res.string.tp_posting_text))) }
}
