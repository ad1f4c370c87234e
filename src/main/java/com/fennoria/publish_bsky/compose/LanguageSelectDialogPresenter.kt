/*
 * Shows a language picker dialog driven by a nullable state held in a StateFlow. showDialog stores
 * the current language codes and a callback, and Handle collects that state and draws the dialog
 * only while it is non-null. Choosing a row or dismissing sets the state back to null, which
 * removes the dialog on the next recomposition. Handle must be in the composition for showDialog
 * to have any visible effect.
 */
package com.fennoria.publish_bsky.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.publish_bsky.generated.resources.Res
import com.fennoria.publish_bsky.generated.resources.cancel
import com.fennoria.publish_bsky.generated.resources.language
import com.fennoria.publish_bsky.model.PostLanguages
import org.jetbrains.compose.resources.stringResource

/**
 * 言語選択ダイアログの表示状態を保持し、Compose 上に表示するプレゼンター。
 */
class LanguageSelectDialogPresenter {
    /**
     * Null means no dialog is shown; calling showDialog again replaces the pending state,
     * including its callback.
     */
    private val _dialogState = MutableStateFlow<LanguageSelectDialogState?>(null)

    /** 現在の言語と選択時のコールバックを渡してダイアログを表示する */
    fun showDialog(
        existingLangCodes: String?,
        onSelected: (String) -> Unit,
    ) {
        _dialogState.value = LanguageSelectDialogState(
            currentLangs = existingLangCodes,
            onSelect = onSelected
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        // When the state is null, Handle returns without drawing anything, and it recomposes
        // whenever the state changes.
        val state = _dialogState.collectAsState().value ?: return
        LanguageSelectDialog(
            state.currentLangs,
            { langCode ->
                state.onSelect(langCode)
                // onSelect runs before the state is cleared, so each show reports at most one code
                // before the dialog closes.
                dismissDialog()
            },
            { dismissDialog() }
        )
    }
}

/**
 * One row per available language, the post's current languages first (PostLanguages order);
 * those rows are highlighted. Tapping a row reports its language code, and closing the dialog
 * calls onDismiss.
 */
@Composable
internal fun LanguageSelectDialog(
    currentLangs: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // For example, "ja, en" becomes {"ja", "en"}, and repeated codes collapse into one entry; null
    // gives an empty set, so no row is highlighted.
    val currentCodes = currentLangs?.split(",")?.map { it.trim() }?.toSet() ?: emptySet()
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            Text(text = stringResource(Res.string.language))
        },
        footer = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // Cancel uses the same onDismiss as an outside dismiss request, so it clears the
                // state without calling onSelect.
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(Res.string.cancel))
                }
            }
        },
        fullWidth = false,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
            ) {
                PostLanguages.getSortedLanguages(currentCodes).forEach { lang ->
                    val color = if (lang.code in currentCodes) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
                    // Because clickable comes before padding in the modifier chain, the padded
                    // area of the row also responds to taps.
                    Text(
                        text = lang.displayName,
                        color = color.toColor,
                        fontSize = 16.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSelect(lang.code) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    )
                }
            }
        },
    )
}
