package com.fennoria.core_compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

/*
 * Composables for a search text field, flat dialog buttons, a themed divider
 * and a tinted icon.
 */
object TPComposeUtil2 {

    /**
     * A BasicTextField wrapped in the outlined Material 3 decoration, used as a search box.
     */
    @Composable
    fun CustomTextFieldForSearch(
        value: MutableState<TextFieldValue>,
        enabled: Boolean = true,
        singleLine: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        focused: Boolean
    ) {
        // Colors, like the cursor below, follow the focused flag passed in rather than the
        // interactionSource, so the caller decides when the field looks focused.
        val colors = outlinedTextFieldColors3(focused)
        // cursor color depends on the flag
        val cursorColor = if (focused) {
            Color.DarkGray
        } else {
            Color.LightGray
        }
        // The text field keeps its state in the caller's MutableState: each edit is written back
        // there first, then onValueChange receives only the plain text, so selection and
        // composition stay with the state holder and not with the callback.
        BasicTextField(
            value = value.value,
            onValueChange = { newValue ->
                value.value = newValue
                onValueChange(newValue.text)
            },
            modifier = modifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value.value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors
                )
            }
        )
    }

    /**
     * Wraps DialogFlatButtonRow with a text label, keeping its default outer padding of 8 dp.
     */
    @Composable
    fun DialogFlatButton(
        text: String,
        onClick: () -> Unit,
        contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        height: Dp = 56.dp,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: (@Composable () -> Unit)? = null
    ) = DialogFlatButtonRow(
        onClick = onClick,
        contentPadding = contentPadding,
        height = height,
        modifier = modifier,
        enabled = enabled
    ) {
        // The optional icon is placed before the label in the same centered row.
        icon?.invoke()
        // Text is greyed out when disabled; Color.Unspecified otherwise lets the text pick up the
        // surrounding content color.
        Text(text = text, color = if (enabled) Color.Unspecified else Color.Gray)
    }

    @Composable
    fun DialogFlatButtonRow(
        onClick: () -> Unit,
        contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        outerPadding: PaddingValues = PaddingValues(8.dp),
        height: Dp = 56.dp,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: @Composable RowScope.() -> Unit
    ) {
        // Modifier order matters: outerPadding sits outside the clip and click area, so the gap
        // around the button is not clickable, while contentPadding sits inside it, so the ripple
        // covers the padded content.
        Row(
            modifier = modifier
                .height(height)
                .padding(outerPadding)
                .clip(RoundedCornerShape(4))
                .clickable(enabled = enabled) { onClick() }
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }

    @Composable
    fun DividerAndSpacer(
        showDivider: Boolean,
        theme: Theme,
        previewHeightDp: Double
    ) {
        // Draws the divider only when showDivider is false and the spacer only when it is true, so
        // exactly one of the two appears on every call.
        if (!showDivider) {
            Divider(color = theme.listDividerColor.toColor)
        }
        if (showDivider) {
            MyDummySpacer(previewHeightDp)
        }
    }

    @Composable
    fun IconByTPIcon2(
        icon: TPIcons2,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    ) {
        Icon(
            painter = icon.painter,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint,
        )
    }

}
