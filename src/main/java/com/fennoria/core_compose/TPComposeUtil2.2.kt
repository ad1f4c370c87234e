package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme

object TPComposeUtil2 {
    @Composable
    internal fun ActionIconTextArea(
        text: String,
        size: Float,
        theme: Theme,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    ) {
        // An empty count and "0" are both treated as nothing to show, so only a positive-looking
        // count is drawn and clickable.
        if (text.isNotEmpty() && text != "0") {
            // The trailing space separates the count from whatever follows it in the row.
            val text = "$text "
            Text(
                text = text,
                modifier = Modifier.combinedClickable(
                    onClick = onClick,
                    onLongClick = onLongClick
                ),
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * size,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            )
        } else {
            // Keeps a fixed gap scaled by size in place of the hidden count, so neighbouring icons
            // keep roughly the same spacing.
            Spacer(modifier = Modifier.size(6 * size.dp))
        }
    }

    @Composable
    fun BorderedText(
        text: String,
        size: Float,
        onClick: (() -> Unit)? = null
    ) {
        // The outer padding sits outside the rounded box, while the final padding is inner spacing
        // between the box edge and the text; with the minimum height, size scales the box along
        // with the font.
        Text(
            text = text,
            modifier = Modifier
                .heightIn(
                    min = 28.dp * size
                )
                .padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 4.dp,
                    bottom = 4.dp,
                )
                .run {
                    // Applied before border and background, so the click area also covers the
                    // outer padding; with no handler the modifier chain is left unchanged.
                    if (onClick != null) {
                        clickable { onClick() }
                    } else {
                        this
                    }
                }
                .border(
                    width = 0.5.dp,
                    color = Color(TPColor.COLOR_GRAY2.value),
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    Color(TPColor.COLOR_GRAY2.value),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 6.dp, vertical = 2.dp)
                .widthIn(min = 2.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = Color(TPColor.COLOR_WHITE_FF.value),
                fontSize = 12.sp * size,
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
    }

    @Composable
    fun ChatTextField(
        text: String,
        placeholder: @Composable () -> Unit,
        enabled: Boolean = true,
        singleLine: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        darkCursor: Boolean,
    ) {
        // The decoration box must receive the same value, enabled flag, singleLine,
        // visualTransformation and interactionSource as the field itself, or placeholder and
        // indicator state can disagree with what is being edited.
        BasicTextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = with(TextFieldDefaults) {
                // transparent containers, only the indicator line is drawn
                modifier.indicatorLine(
                    enabled = enabled,
                    isError = isError,
                    interactionSource = interactionSource,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                    )
                )
            },
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (darkCursor) Color.DarkGray else Color.LightGray),
        ) {
            TextFieldDefaults.DecorationBox(
                value = text,
                innerTextField = it,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = { placeholder() },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
            )
        }
    }

    @Composable
    fun ColorLabelColumn(
        profileImageColor: TPColor,
        channelColorBase: Int? = null,
        theme: Theme,
        profileImageColorGradColor: TPColor,
        userColorBase: Int,
        modifier: Modifier = Modifier,
        contentModifier: Modifier,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // The gradient background is applied to the whole row, so it also sits behind the color
        // labels.
        val backgroundModifier = modifier
            .fillMaxWidth(1f)
            .backgroundByColorAndGradient(profileImageColorGradColor, theme.bgGradDiffLevel, theme.customBg)
        Row(modifier = backgroundModifier) {
            // height of the content column, used for the label areas
            var labelHeight by remember { mutableStateOf(0.dp) }

            // user color label
            ColorLabelArea(profileImageColor, theme, userColorBase, labelHeight)

            // channel color label
            channelColorBase?.let { channelColorBaseInt ->
                ChannelColorLabelArea(channelColorBaseInt, labelHeight)
            }

            // content
            val density = LocalDensity.current
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .onSizeChanged {
                        // onSizeChanged reports pixels; converting with the current density keeps
                        // the labels the same on-screen height as the content column.
                        labelHeight = with(density) { it.height.toDp() }
                    }
                    .then(contentModifier)
            ) {
                content()
            }
        }
    }

}
