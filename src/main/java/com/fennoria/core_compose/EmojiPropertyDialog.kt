/*
 * Shows a dialog that walks through a list of emojis one at a time. Each entry gets a text line
 * with its name, domain, aliases and size, a large preview, optional action buttons and
 * previous/next navigation. EmojiPropertyDialog owns the current index and passes it, with a
 * setter, into EmojiPropertyDialogContent. That content changes the index through swipes on the
 * preview or through the arrow buttons. One Animatable holds the horizontal swipe offset, drives
 * both the preview's position and its fading, and is reset to zero whenever the index changes.
 */
package com.fennoria.core_compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.close
import com.fennoria.core_compose.generated.resources.emoji_deck_action
import com.fennoria.core_compose.generated.resources.emoji_history_action
import com.fennoria.core_compose.generated.resources.emoji_toggle_off
import com.fennoria.core_compose.generated.resources.emoji_toggle_on
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun EmojiInfoText(emoji: TPEmoji) {
    // URL を持たないものは Unicode 絵文字として扱う
    val isUnicodeEmoji = emoji.url.isEmpty() && emoji.staticUrl.isEmpty()

    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontSize = 16.sp)) {
                if (isUnicodeEmoji) {
                    append(emoji.shortcode)
                } else {
                    // Colons wrap the shortcode only for image emojis, because for Unicode entries
                    // the shortcode itself is the glyph drawn in the preview.
                    append(":${emoji.shortcode}:")
                }
            }
            emoji.domain?.let {
                withStyle(SpanStyle(fontSize = 14.sp)) {
                    append(" (@$it)")
                }
            }
            if (!isUnicodeEmoji) {
                // The parentheses stay at the default size; only the joined aliases get the 14 sp
                // span.
                if (emoji.aliases.isNotEmpty()) {
                    append(" (")
                    withStyle(SpanStyle(fontSize = 14.sp)) {
                        append(emoji.aliases.joinToString(", "))
                    }
                    append(")")
                }
            }
            if (!isUnicodeEmoji) {
                // Both dimensions must be present, so a single known side is not shown.
                if (emoji.width != null && emoji.height != null) {
                    withStyle(SpanStyle(fontSize = 12.sp)) {
                        append(" (${emoji.width}x${emoji.height})")
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        color = Theme.currentTheme.systemTextColor.toColor,
        minLines = 2,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Keeps the shown index and renders the dialog frame, title and content. The title puts the
 * category, when present, before a one-based position: category Faces at index 0 of 12 gives Faces
 * [1/12].
 */
@Composable
fun EmojiPropertyDialog(
    emojis: List<TPEmoji>,
    initialIndex: Int,
    tab: String? = null,
    onEmojiSelected: ((String) -> Unit)? = null,
    onCheck: ((String) -> Boolean)? = null,
    onHistory: ((TPEmoji) -> Unit)? = null,
    onDeckAction: (() -> Unit)? = null,
    onDelete: ((TPEmoji) -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // Keyed on initialIndex, so a caller passing a new start index resets the position. Swipes and
    // arrow buttons change it through onIndexChange below.
    var currentIndex by remember(initialIndex) { mutableIntStateOf(initialIndex) }
    val currentTheme = Theme.currentTheme
    // An index past the end falls back to the last entry. An empty list calls onDismiss and
    // returns before anything is drawn.
    val currentEntry = emojis.getOrNull(currentIndex) ?: emojis.lastOrNull() ?: run {
        onDismiss()
        return
    }

    // The negative action and the dialog's own dismissal both go to the same onDismiss callback.
    FennoRiaDialog(
        visible = true,
        titleContent = {
            Text(
                text = buildAnnotatedString {
                    if (currentEntry.category != null) {
                        append(currentEntry.category)
                        append(" ")
                    }
                    append("[${currentIndex + 1}/${emojis.size}]")
                },
                color = currentTheme.systemTextColor.toColor,
                style = MaterialTheme.typography.titleMedium,
            )
        },
        content = {
            EmojiPropertyDialogContent(
                emoji = currentEntry,
                currentIndex = currentIndex,
                emojis = emojis,
                tab = tab,
                onEmojiSelected = onEmojiSelected,
                onCheck = onCheck,
                onHistory = onHistory,
                onDeckAction = onDeckAction,
                onIndexChange = { currentIndex = it },
                onDelete = onDelete,
                onDismiss = onDismiss,
            )
        },
        negativeAction = onDismiss,
        positiveText = stringResource(Res.string.close),
        onDismiss = onDismiss,
    )
}

/**
 * Renders the body for one entry and handles navigation. It never changes the index itself; it
 * asks the parent through onIndexChange, which recomposes it with the new emoji and index.
 */
@Composable
private fun EmojiPropertyDialogContent(
    emoji: TPEmoji,
    currentIndex: Int,
    emojis: List<TPEmoji>,
    tab: String?,
    onEmojiSelected: ((String) -> Unit)?,
    onCheck: ((String) -> Boolean)?,
    onHistory: ((TPEmoji) -> Unit)?,
    onDeckAction: (() -> Unit)?,
    onIndexChange: (Int) -> Unit,
    onDelete: ((TPEmoji) -> Unit)?,
    onDismiss: () -> Unit,
) {
    // Horizontal offset of the preview in pixels, positive to the right. The drag handlers, the
    // arrow buttons and the reset effect all write it, and the preview reads it for position and
    // alpha.
    val offsetX = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // 表示対象が変わったらスワイプ位置を戻す
    LaunchedEffect(currentIndex) {
        // A slide-out animation ends at plus or minus 500. Without this reset, the next entry
        // would appear already pushed off to the side instead of centered.
        offsetX.snapTo(0f)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        EmojiInfoText(emoji)

        Box(
            modifier = Modifier
                .size(250.dp)
                .pointerInput(currentIndex, emojis.size) {
                    detectHorizontalDragGestures(
                        onDragStart = { },
                        onDragEnd = {
                            coroutineScope.launch {
                                // A release past 100 pixels in either direction turns the page if
                                // a neighbour exists. For example, index 2 of 5 released at -120
                                // slides to -500 over 150 ms, then moves to index 3. Anything
                                // else, including a pull at either end, springs back to 0 over 200
                                // ms.
                                if (offsetX.value < -100 && currentIndex < emojis.size - 1) {
                                    offsetX.animateTo(-500f, tween(150))
                                    // The index changes only after the slide-out finishes, so the
                                    // old emoji leaves the view before the new one replaces it.
                                    onIndexChange(currentIndex + 1)
                                } else if (offsetX.value > 100 && currentIndex > 0) {
                                    offsetX.animateTo(500f, tween(150))
                                    onIndexChange(currentIndex - 1)
                                } else {
                                    offsetX.animateTo(0f, tween(200))
                                }
                            }
                        },
                        onHorizontalDrag = { change, dragAmount ->
                            coroutineScope.launch {
                                // At either end, a pull away from the list is damped to 30 percent
                                // of the would-be offset. At index 0, offset 0 plus a drag of 40
                                // snaps to 12. The next drag of 40 gives 0.3 times 52, about 15.6,
                                // so the preview moves far less than the finger.
                                if (currentIndex == 0 && (offsetX.value + dragAmount) > 0) {
                                    // 先頭の時の右方向へのドラッグ: 弱くする
                                    offsetX.snapTo(0.3f * (offsetX.value + dragAmount))
                                } else if (currentIndex == (emojis.size - 1) // 最後の画像の時
                                    && (offsetX.value + dragAmount) < 0) {
                                    // 左方向へのドラッグ: 弱くする
                                    offsetX.snapTo(0.3f * (offsetX.value + dragAmount))
                                } else {
                                    // In the middle of the list, or when moving back toward center
                                    // at an end, the offset follows the drag one to one.
                                    offsetX.snapTo(offsetX.value + dragAmount)
                                }
                            }
                        }
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            // This is the same test as in EmojiInfoText: no URL of either kind means the shortcode
            // is drawn as a large text glyph instead of an image.
            if (emoji.url.isEmpty() && emoji.staticUrl.isEmpty()) {
                // スワイプ量に応じて薄くする
                val alpha = (1f - abs(offsetX.value) / 300f).coerceIn(0.3f, 1f)
                // The alpha falls linearly with distance: 150 pixels gives 0.5, and from 210
                // pixels on it stays at the 0.3 floor, so the preview never vanishes entirely.
                Text(
                    text = emoji.shortcode,
                    modifier = Modifier
                        .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                        .alpha(alpha),
                    fontSize = 120.sp,
                )
            } else {
                // url is loaded here; staticUrl is used for the preview only when url is empty.
                val painter = rememberAsyncImagePainter(emoji.url.ifEmpty { emoji.staticUrl })
                // Collecting the painter state recomposes this box as loading progresses,
                // switching among the placeholder text, the error text and the image.
                val state by painter.state.collectAsState()
                when (state) {
                    is AsyncImagePainter.State.Loading -> {
                        // The loading and error texts have no offset or alpha modifier, so they
                        // stay in place during a swipe.
                        Text(
                            text = "Loading...",
                            color = Theme.currentTheme.systemTextColor.toColor,
                        )
                    }

                    is AsyncImagePainter.State.Error -> {
                        Text(
                            text = "Failed to load image",
                            color = Theme.currentTheme.systemTextColor.toColor,
                        )
                    }

                    else -> {
                        // スワイプ量に応じて薄くする
                        val alpha = (1f - abs(offsetX.value) / 300f).coerceIn(0.3f, 1f)
                        // Any other painter state, such as empty or success, draws the painter,
                        // shifted and faded in the same way as the text glyph.
                        Image(
                            painter = painter,
                            contentDescription = emoji.shortcode,
                            modifier = Modifier
                                .fillMaxSize()
                                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                                .alpha(alpha),
                        )
                    }
                }
            }
        }

        // The row appears if any of the three action callbacks exists. Each button inside adds its
        // own further condition, so the row can be present but empty, for example when onHistory
        // is set but tab is not history.
        if (onEmojiSelected != null || onHistory != null || onDeckAction != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            ) {

                if (onEmojiSelected != null && onCheck != null) {
                    // Seeded from onCheck once per shortcode, then flipped locally on each click,
                    // so the label changes without calling onCheck again. Moving to another emoji
                    // re-reads it.
                    var checked by remember(emoji.shortcode) { mutableStateOf(onCheck(emoji.shortcode)) }
                    TPComposeUtil2.NormalButton(
                        text = if (checked) {
                            stringResource(Res.string.emoji_toggle_on)
                        } else {
                            stringResource(Res.string.emoji_toggle_off)
                        },
                        onClick = {
                            onEmojiSelected(emoji.shortcode)
                            checked = !checked
                        },
                        icon = {
                            Icon(Icons.Default.Star, contentDescription = null)
                        },
                    )
                }

                // The history and deck buttons need the tab string to match exactly. Each runs its
                // callback first and then closes the dialog.
                if (tab == "history" && onHistory != null) {
                    TPComposeUtil2.NormalButton(
                        text = stringResource(Res.string.emoji_history_action),
                        onClick = {
                            onHistory(emoji)
                            onDismiss()
                        },
                        icon = {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        },
                    )
                }

                if (tab == "deck" && onDeckAction != null) {
                    TPComposeUtil2.NormalButton(
                        text = stringResource(Res.string.emoji_deck_action),
                        onClick = {
                            onDeckAction()
                            onDismiss()
                        },
                        icon = {
                            Icon(Icons.Default.Add, contentDescription = null)
                        },
                    )
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Box(
                modifier = Modifier.weight(2f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Shown only when TkConfig.debugMode is true and onDelete is given, and passes the
                // current emoji to onDelete. The surrounding box keeps weight 2 even when empty,
                // which holds the arrow buttons on the right.
                if (TkConfig.debugMode && onDelete != null) {
                    TPComposeUtil2.NormalButton(
                        text = "JSON(DEBUG)",
                        onClick = { onDelete(emoji) },
                        modifier = Modifier,
                    )
                }
            }

            // The arrows appear only for lists of two or more. Each is disabled at its end, and
            // the index check inside onClick repeats that bound.
            if (emojis.size > 1) {
                TPComposeUtil2.NormalButton(
                    text = "<",
                    onClick = {
                        if (currentIndex > 0) {
                            coroutineScope.launch {
                                // Mirrors the swipe: the previous button slides the preview right
                                // to 500 before stepping back, the next button slides it left to
                                // -500, and the reset effect then recenters it.
                                offsetX.animateTo(500f, tween(150))
                                onIndexChange(currentIndex - 1)
                            }
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    enabled = (currentIndex > 0)
                )
                TPComposeUtil2.NormalButton(
                    text = ">",
                    onClick = {
                        if (currentIndex < emojis.size - 1) {
                            coroutineScope.launch {
                                offsetX.animateTo(-500f, tween(150))
                                onIndexChange(currentIndex + 1)
                            }
                        }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = (currentIndex < emojis.size - 1)
                )
            }
        }
    }
}
