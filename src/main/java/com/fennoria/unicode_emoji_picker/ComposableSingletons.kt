/*
 * Keeps two composable RowScope lambdas as fields of nested objects, so each is created once and
 * then shared by reference. Both draw a Text with the same button string.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.unicode_emoji_picker_button_text

@Suppress("unused")
object ComposableSingletons {
    object UnicodeEmojiPickerDialogScreenKt {
        /**
         * The string is resolved each time the lambda composes, not when the field is created.
         */
        internal val lambda2094841182: @Composable RowScope.() -> Unit = {
            Text(stringResource(Res.string.unicode_emoji_picker_button_text))
        }

        internal val lambda286728174: @Composable RowScope.() -> Unit = {
            Text(stringResource(Res.string.unicode_emoji_picker_button_text))
        }
    }
}
