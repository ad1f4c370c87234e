package com.fennoria.core_compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.Theme

/**
 * Compose helpers that share the app font from TPComposeFontProvider and take their colors from
 * Theme.
 */
object TPComposeUtil2 {
    // fontSize is a scale factor applied to the base text sizes
    @Composable
    fun CountItem(
        text1: String,
        text2: String,
        onClick: () -> Unit,
        fontSize: Float,
        theme: Theme,
    ) {
        // The same source is given to the indication modifier and to MyClickableText, so presses
        // on the text drive the ripple or highlight drawn by LocalIndication.
        val interactionSource = remember { MutableInteractionSource() }
        val annotatedText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = theme.titleTextColor.toColor,
                    fontSize = 12.sp * fontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            ) {
                append(text1)
            }

            withStyle(
                SpanStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * fontSize,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            ) {
                // The leading space keeps text2 apart from text1. If text2 is empty, a trailing
                // space is still appended.
                append(" $text2")
            }
        }
        // Spans in annotatedText set their own size and color, so this style applies only to text
        // outside them, here none. The empty map and the no-op onApplyUrl mean that any click
        // anywhere calls onClick.
        MyClickableText(
            text = annotatedText,
            modifier = Modifier
                .indication(interactionSource, LocalIndication.current)
                .padding(8.dp),
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 11.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            onClick = { _, _, _ ->
                onClick()
            },
            onApplyUrl = { _, _, _ -> },
            clickableAnnotationMap = mutableMapOf(),
            interactionSource = interactionSource,
        )
    }

    /**
     * A Material-styled field built on BasicTextField, so the decoration box and the indicator
     * line can be set on their own. The one interactionSource is shared by the indicator line, the
     * field and the decoration box, so focus and press states stay in step across all three.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomTextField(
        uriString: String,
        nameInput: String? = null,
        enabled: Boolean = true,
        singleLine: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        placeholder: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        onLostFocus: (String) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        useCancelIme: Boolean,
    ) {
        // draws only the text field's indicator line below the plain text field
        val indicatorModifier = with(TextFieldDefaults) {
            // All four colors passed here are transparent, so the line comes out invisible unless
            // the colors function gives its later, unnamed parameters non-transparent defaults.
            modifier.indicatorLine(
                enabled,
                isError,
                interactionSource,
                TextFieldDefaults.colors(Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent),
            )
        }
        // The field keeps no text of its own: every keystroke goes straight to onLostFocus, and
        // the shown text changes only when the caller passes a new uriString back in. If the
        // caller ignores the callback, typing has no visible effect.
        BasicTextField(
            value = uriString,
            onValueChange = {
                onLostFocus(it)
            },
            modifier = indicatorModifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (useCancelIme) Color.DarkGray else Color.LightGray),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = uriString,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    label = nameInput?.let { { Text(it) } },
                    placeholder = placeholder,
                    trailingIcon = trailingIcon,
                )
            },
        )
    }

    /**
     * Unlike CustomTextField, this field always spans several lines and takes no singleLine
     * parameter, and it holds its own text in the MutableState the caller passes in, so edits show
     * up even if onLostFocus does nothing.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomTextFieldForCrossPost(
        value: MutableState<TextFieldValue>,
        enabled: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        placeholder: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        onLostFocus: (TextFieldValue) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        useCancelIme: Boolean,
    ) {
        // Read once so BasicTextField gets a single value for this composition; the decoration box
        // below reads value.value again, which holds the same value when read in the same
        // composition.
        val currentValue = value.value
        // draws only the text field's indicator line below the plain text field
        val indicatorModifier = with(TextFieldDefaults) {
            modifier.indicatorLine(
                enabled,
                isError,
                interactionSource,
                TextFieldDefaults.colors(Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent),
            )
        }
        // The new value is written into the shared state before onLostFocus runs, so the callback
        // and any other reader of value already see the edit, including cursor and selection held
        // in TextFieldValue.
        BasicTextField(
            value = currentValue,
            onValueChange = {
                value.value = it
                onLostFocus(it)
            },
            modifier = indicatorModifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = false,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (useCancelIme) Color.DarkGray else Color.LightGray),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value.value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = false,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    placeholder = placeholder,
                    trailingIcon = trailingIcon,
                )
            },
        )
    }
}
