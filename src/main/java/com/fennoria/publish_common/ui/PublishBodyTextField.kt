/*
 * Lays out the body text field of the publish screen inside a box whose height depends on
 * `compact` and `rowSize`. The field edits a locally remembered value, and the caller hears about
 * changes only when focus is lost. When the caller passes a new value, the local copy is
 * overwritten. A dimmed placeholder appears while the `text` parameter is empty.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.colorWithAlpha as textColorWithAlpha
import com.fennoria.domain.Theme
import com.fennoria.publish_common.PublishConst
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.body_text_placeholder

@Composable
fun PublishBodyTextField(
    thisAreaScope: ColumnScope,
    textFieldValue: TextFieldValue,
    onFieldValueChanged: (TextFieldValue) -> Unit,
    text: String,
    awaitingResult: Boolean,
    textFontSize: Float,
    theme: Theme,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    compact: Boolean,
    rowSize: Dp,
) {
    // For example, in compact mode with a `rowSize` of 240.dp below `PUBLISH_AREA_MIN_HEIGHT`, the
    // height runs from 100.dp to 120.dp. Otherwise a row under 200.dp gets only a 100.dp minimum,
    // and larger rows take the column's remaining space.
    Box(
        modifier = (
            if (compact && rowSize < PublishConst.PUBLISH_AREA_MIN_HEIGHT) {
                Modifier.heightIn(min = 100.dp, max = rowSize / 2)
            } else if (rowSize < 200.dp) {
                Modifier.heightIn(min = 100.dp)
            } else {
                // `weight` exists only in `ColumnScope`, which is why the caller's scope is passed
                // in.
                with(thisAreaScope) { Modifier.weight(1f) }
            }
            )
            .padding(8.dp)
            .fillMaxWidth(),
    ) {
        // This holder is what the custom field edits as the user types, so keystrokes do not go to
        // the caller until focus is lost.
        val textFieldValueHolder = remember {
            mutableStateOf(textFieldValue)
        }
        // The effect is keyed on the incoming value, so it reruns only when the caller supplies a
        // new one. The inequality check avoids a redundant state write.
        LaunchedEffect(textFieldValue) {
            if (textFieldValueHolder.value != textFieldValue) {
                textFieldValueHolder.value = textFieldValue
            }
        }
        // While a result is awaited, the field is disabled and its text is drawn at half alpha.
        TPComposeUtil2.CustomTextFieldForCrossPost(
            value = textFieldValueHolder,
            enabled = awaitingResult.not(),
            onLostFocus = onFieldValueChanged,
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // フォーカス変更を通知
                    onFocusChanged(it.isFocused)
                }
                .padding(2.dp),
            textStyle = TextStyle(
                color = theme.bodyTextColor.toColor.copy(alpha = if (awaitingResult) 0.5f else 1f),
                fontSize = 18.sp * textFontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            useCancelIme = theme.isLightTheme(),
        )

        // The check uses the caller's `text`, not the local holder. The placeholder therefore
        // follows what the caller last reported, rather than unsent keystrokes.
        if (text.isEmpty()) {
            Text(
                text = stringResource(Res.string.body_text_placeholder),
                modifier = Modifier.padding(horizontal = 4.dp),
                style = TextStyle(
                    color = textColorWithAlpha(0.3f, theme),
                    fontSize = 18.sp * textFontSize,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        }
    }
}
