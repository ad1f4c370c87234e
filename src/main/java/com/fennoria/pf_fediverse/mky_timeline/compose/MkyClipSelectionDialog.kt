/*
 * Shows a dialog for picking a clip to add a note to, driven entirely by the presenter's clip
 * selection dialog state. While loading it shows a spinner, with no clips it shows a message, and
 * otherwise it shows a scrolling list of clip rows. Tapping a row passes that clip and the view
 * model to presenter.addNoteToClip. The dismiss callback and the cancel button both call
 * presenter.hideClipSelectionDialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2
import misskey4j.entity.Clip
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.clip_selection_title
import resources.no_clips

/**
 * クリップ選択ダイアログ Composable
 *
 * クリップ一覧をリスト表示し、選択でノートを追加する。
 */
@Composable
fun MkyClipSelectionDialog(
    presenter: MkyClipPresenter2,
    model: MkyTimelineViewModel,
) {
    // collectAsState subscribes to the presenter's state flow, so each new emission recomposes
    // this dialog with the latest flags and clip list.
    val state by presenter.clipSelectionDialogState.collectAsState()
    val theme = Theme.currentTheme

    // Visibility is decided here, so when showDialog is false nothing is composed; that is why
    // FennoRiaDialog below always receives visible = true.
    if (!state.showDialog) return

    // Strings are resolved here in composable scope because the dialog takes plain text values for
    // its title and button.
    val title = stringResource(Res.string.clip_selection_title)
    val cancelText = stringResource(Res.string.cancel)

    FennoRiaDialog(
        visible = true,
        title = title,
        content = { 
            if (state.isLoading) {
                // The loading check comes first, so a spinner shows even if an earlier clip list
                // is still held in state.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = theme.systemCoolTextColor.toColor
                    )
                }
            } else if (state.clips.isEmpty()) {
                Text(
                    text = stringResource(Res.string.no_clips),
                    style = TextStyle(
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        fontSize = 16.sp,
                        color = theme.bodyTextColor.toColor,
                    ),
                    modifier = Modifier.padding(16.dp)
                )
            } else {
                LazyColumn {
                    // Items are keyed by position only, so each row's click lambda captures the
                    // clip shown at that position.
                    items(state.clips) { clip ->
                        ClipRow(
                            clip = clip,
                            theme = theme,
                            onClick = { presenter.addNoteToClip(clip, model) }
                        )
                        // Dividers are drawn only between rows, using equality with the last clip;
                        // for clips A, B and C, dividers follow A and B but not C.
                        if (clip != state.clips.last()) {
                            HorizontalDivider(
                                thickness = 0.5.dp,
                                color = theme.listDividerColor.toColor
                            )
                        }
                    }
                }
            }
        },
        onDismiss = { presenter.hideClipSelectionDialog() },
        positiveText = cancelText,
        cancelable = false,
        negativeAction = { presenter.hideClipSelectionDialog() },
    )
}

/**
 * クリップ行 Composable
 */
@Composable
private fun ClipRow(
    clip: Clip,
    theme: Theme,
    onClick: () -> Unit,
) {
    // Applying clickable before padding makes the touch area and ripple include the 16dp and 12dp
    // padding around the icon and name.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // クリップアイコン
        TPComposeUtil2.IconByTPIcon2(
            TPIcons2.Clip,
            null,
            modifier = Modifier.size(24.dp),
            tint = FuncColor.view.toColor
        )

        // This fixed 12dp gap separates the icon from the name, and the name's weight(1f) then
        // fills the rest of the row width.
        Spacer(modifier = Modifier.size(12.dp))

        // クリップ名
        Text(
            text = clip.name,
            style = TextStyle(
                fontFamily = TPComposeFontProvider.myFontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = theme.bodyTextColor.toColor,
            ),
            modifier = Modifier.weight(1f)
        )
    }
}
