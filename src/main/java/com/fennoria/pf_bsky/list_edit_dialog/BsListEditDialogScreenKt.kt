/*
 * Composables that each show one label in a Text, mostly read from generated string resources so
 * the text follows the current locale.
 */
package com.fennoria.pf_bsky.list_edit_dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.pf_bsky.generated.resources.Res
import com.fennoria.pf_bsky.generated.resources.body_text
import com.fennoria.pf_bsky.generated.resources.list_dialog_hint
import com.fennoria.pf_bsky.generated.resources.subtitle_text
import com.fennoria.pf_bsky.generated.resources.title_text
import org.jetbrains.compose.resources.stringResource

@Composable
fun renderBodyText() {
    Text(text = stringResource(Res.string.body_text))
}

@Composable
fun RowScope.renderRTitleText() {
    Text(text = stringResource(Res.string.title_text))
}

@Composable
fun RowScope.renderOkText() {
    // A fixed literal rather than a resource, so it is the same in every locale.
    Text(text = "OK")
}

@Composable
fun renderSubtitleText() {
    Text(text = stringResource(Res.string.subtitle_text))
}

@Composable
fun RowScope.renderListDialogHint() {
    Text(text = stringResource(Res.string.list_dialog_hint))
}
