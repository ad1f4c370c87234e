/*
 * Renders an AnnotatedString with BasicText and turns taps and long presses into callbacks that
 * receive the character offset under the pointer, the pointer position and the composable's size.
 * The layout callback stores the latest TextLayoutResult and the visible end offset in remembered
 * state. The gesture handlers and the drawing pass both read that state, so no click is reported
 * and no quote bar is drawn until a first layout has arrived. Annotations tagged "quoteTag" are
 * collected once per text and drawn as green bars beside the lines they cover.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import com.fennoria.domain.TPColor

@Composable
fun MyClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int, Offset, IntSize) -> Unit,
    onLongClick: (Int, Offset, IntSize) -> Unit = { _, _, _ -> },
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    interactionSource: MutableInteractionSource,
) {
    var isPressed by remember { mutableStateOf(false) }
    // Read at gesture and draw time rather than captured once, so a tap always resolves against
    // the newest layout; while it is still null, taps are dropped.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Offset after the last visible character; positions beyond it are reported as the end of the text
    var visibleEndOffset by remember { mutableStateOf(Int.MAX_VALUE) }
    // The gesture detector is keyed on both handlers and the text, so a change to any of them
    // restarts it. Both handlers emit Press then Release straight away, so the ripple shows even
    // though the gesture is already over.
    val pressIndicator =
        Modifier.pointerInput(onClick, onLongClick, text) {
            detectTapGestures(
                onLongPress = { pos ->
                    val press = PressInteraction.Press(pos)
                    interactionSource.tryEmit(press)
                    interactionSource.tryEmit(PressInteraction.Release(press))
                    layoutResult.value?.let { res ->
                        val offset = res.getOffsetForPosition(pos)
                        // With maxLines = 2, if the second line ends at offset 40 of a
                        // 100-character text, a press that lands past that point reports 100
                        // instead of a hidden offset.
                        onLongClick(if (offset >= visibleEndOffset) text.length else offset, pos, size)
                    }
                },
                onTap = { pos ->
                    val press = PressInteraction.Press(pos)
                    interactionSource.tryEmit(press)
                    interactionSource.tryEmit(PressInteraction.Release(press))
                    layoutResult.value?.let { res ->
                        val offset = res.getOffsetForPosition(pos)
                        // Applies the same clamping as the long press, so both callbacks agree on
                        // the offset.
                        onClick(if (offset >= visibleEndOffset) text.length else offset, pos, size)
                    }
                },
            )
        }
    val quoteTags =
        remember(text) {
            // Keyed on text, so the annotation scan over the whole string runs again only when the
            // text changes.
            text.getStringAnnotations(tag = "quoteTag", start = 0, end = text.length)
        }
    val quoteDrawer =
        Modifier.drawWithContent {
            // Content is drawn first so the bars are painted over the glyphs.
            drawContent()
            if (quoteTags.isEmpty()) return@drawWithContent
            val layout = layoutResult.value ?: return@drawWithContent
            for (tag in quoteTags) {
                val start = tag.start.coerceIn(0, text.length)
                val end = tag.end.coerceIn(0, text.length)
                // Clamping keeps annotation ranges inside the current text; empty or inverted
                // ranges draw nothing.
                if (start >= end || end == 0) continue
                // Draw a vertical bar at the left edge of every line covered by the quote
                val lastChar = (end - 1).coerceIn(0, text.length - 1)
                val firstChar = start.coerceIn(0, text.length - 1)
                if (firstChar > lastChar) continue
                // An exception from a line lookup skips the rest of that tag, and drawing goes on
                // with the next tag.
                try {
                    val firstLine = layout.getLineForOffset(firstChar)
                    val lastLine = layout.getLineForOffset(lastChar)
                    for (line in firstLine..lastLine) {
                        val top = layout.getLineTop(line)
                        val bottom = layout.getLineBottom(line)
                        // Each bar sits 4 px from the left edge with a 4 px stroke and spans the
                        // full line height, so consecutive lines join into one bar.
                        drawLine(
                            color = TPColor.COLOR_GREEN.toColor,
                            start = Offset(4f, top),
                            end = Offset(4f, bottom),
                            strokeWidth = 4f,
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    // onTextLayout updates the shared state before it forwards to the caller. The visible end
    // narrows only when the layout reports visual overflow: it becomes the end of the last
    // laid-out line, excluding trailing whitespace.
    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator).then(quoteDrawer),
        style = style,
        onTextLayout = {
            layoutResult.value = it
            visibleEndOffset =
                if (it.hasVisualOverflow && it.lineCount > 0) it.getLineEnd(it.lineCount - 1, true) else Int.MAX_VALUE
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent,
    )
}
