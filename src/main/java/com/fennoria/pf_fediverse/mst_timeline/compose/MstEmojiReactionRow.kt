/*
 * Draws a status's emoji reactions as a wrapping row of clickable chips, followed by either a
 * "more" chip that expands a truncated list or a "+" chip for adding a reaction.
 * MstEmojiReactionRow checks what the instance supports, binds the status into every callback, and
 * delegates to MstEmojiReactionRowIn. For each reaction, MstEmojiReactionRowIn chooses an image
 * URL or text rendering, a decoration type and an image size. EmojiReactionBox turns the
 * decoration type into a background, padding and shape, and passes the chosen background into its
 * content, where ReactionCountText uses it to pick the count color.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.AnimatedEmojiImage
import com.fennoria.core_compose.EmojiImageSizeUpdateNotifier
import com.fennoria.core_compose.MisskeyEmojiImageSizeRepositoryProvider
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.EmojiReactionDecorationType
import com.fennoria.emoji_api.EmojiPixelSize
import kotlin.math.min
import torvanix.api.entity.Emoji
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource
import fennoria.pf_fediverse.generated.resources.Res
import fennoria.pf_fediverse.generated.resources.more

@Composable
fun MstEmojiReactionRow(
    status: Status,
    instanceCompatChecker: MstInstanceCompatChecker,
    composeUIConfig: ComposeUIConfig,
    fontSizeRatio: Float,
    fontScaleEnabled: Boolean,
    theme: Theme,
    isTimeline: Boolean,
    backgroundColor: TPColor,
    onReactionClick: (status: Status, reaction: EmojiReaction) -> Unit,
    onReactionLongClick: (status: Status, reaction: EmojiReaction) -> Unit,
    onMoreClick: (status: Status) -> Unit,
    canPopupReactionSelectPopup: Boolean = true,
) {
    // When the instance cannot take emoji reactions, nothing is drawn and no callback can fire.
    if (!instanceCompatChecker.canEmojiReaction) return

    // Because isMisskey is false here, each chip ends up either SelectedMastodon or Normal, and
    // the "+" chip needs both the caller's flag and the checker's per-status limit check.
    MstEmojiReactionRowIn(
        isMisskey = false,
        emojiReactions = status.emojiReactions,
        emojis = status.emojis,
        enableAddReactionButton = canPopupReactionSelectPopup && instanceCompatChecker.isAbleToAddMoreEmojiReactions(status),
        composeUIConfig = composeUIConfig,
        fontSizeRatio = fontSizeRatio,
        fontScaleEnabled = fontScaleEnabled,
        theme = theme,
        isTimeline = isTimeline,
        backgroundColor = backgroundColor,
        onReactionClick = { onReactionClick(status, it) },
        onReactionLongClick = { onReactionLongClick(status, it) },
        onNewClick = { onMoreClick(status) },
    )
}

/**
 * 絵文字リアクション行
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MstEmojiReactionRowIn(
    isMisskey: Boolean,
    emojiReactions: List<EmojiReaction>,
    emojis: List<Emoji>,
    enableAddReactionButton: Boolean,
    composeUIConfig: ComposeUIConfig,
    fontSizeRatio: Float,
    fontScaleEnabled: Boolean,
    theme: Theme,
    isTimeline: Boolean,
    backgroundColor: TPColor,
    onReactionClick: (reaction: EmojiReaction) -> Unit,
    onReactionLongClick: (reaction: EmojiReaction) -> Unit,
    onNewClick: () -> Unit,
) {
    // With no reactions nothing is drawn at all, and that includes the "+" chip.
    if (emojiReactions.isEmpty()) return

    // The limit is read from config on each composition, so a change to the setting takes effect
    // on the next recomposition.
    val defaultDisplayLimit = TPConfig2.emojiReactionsDefaultDisplayLimit.value
    // Expanded state is remembered for this call site, and nothing in this code ever sets it back
    // to false.
    var expanded by remember { mutableStateOf(false) }

    // The config value is clamped to 50..500 percent and then scaled by fontSizeRatio; for
    // example, 150 with a ratio of 1.2 gives 150 * 1.2 / 100 = 1.8, and 20 with a ratio of 1.0 is
    // raised to 50, giving 0.5.
    val imageFontSizeRatio = TPConfig2.customEmojiSizeForReaction.value
        .let { it.toInt().coerceIn(50, 500) }
        .let { it * fontSizeRatio / 100f }
    // With a ratio of 1.8 this gives 19 * 1.8 + 8 = 42.2dp, which serves as the minimum height of
    // the "more" and "+" chips.
    val imageHeightSizeDp = (19f * imageFontSizeRatio + 8).dp

    // 行幅を超えないよう絵文字画像の最大幅を制限するために行幅を保持する
    val density = LocalDensity.current
    // Stays at 0dp until the first measurement, and while it is 0 the image width cap is left out.
    var rowWidth by remember { mutableStateOf(0.dp) }
    // Used as a key to remember below, so every emit makes each image query the size repository
    // again.
    val sizeUpdateTrigger by EmojiImageSizeUpdateNotifier.sizeUpdateTrigger.collectAsState()

    // onSizeChanged stores the measured width in rowWidth, which changes state and recomposes the
    // row with the width cap in place.
    FlowRow(
        modifier = Modifier
            .onSizeChanged { rowWidth = with(density) { it.width.toDp() } }
            .padding(top = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Top),
    ) {

        // 絵文字リアクションを描画
        val customEmojiMap = emojis
        // For example, with a limit of 5 and 8 reactions while collapsed, the "more" chip shows
        // and demandSize is 5; after expanding, all 8 are drawn and the "more" chip goes away.
        val showMoreEmojiButton = emojiReactions.size > defaultDisplayLimit && !expanded
        val demandSize = if (expanded) emojiReactions.size else min(defaultDisplayLimit, emojiReactions.size)
        val emojiReactionList = emojiReactions.subList(0, demandSize)
        for (emojiReaction in emojiReactionList) {
            // A custom emoji matches when its shortcode wrapped in colons equals the reaction
            // name; the search is linear for each reaction and the first match wins.
            val customEmoji = customEmojiMap.find { ":${it.shortcode}:" == emojiReaction.name }
            // Animated URLs are used only when fontScaleEnabled is set, and static ones otherwise,
            // with the reaction's own URL taking precedence over the custom emoji's; when both are
            // null the reaction is rendered as text.
            val url = if (fontScaleEnabled) {
                emojiReaction.url ?: customEmoji?.url
            } else {
                emojiReaction.staticUrl ?: customEmoji?.staticUrl
            }
            // The order matters here: a reaction of your own wins first, and only after that does
            // a missing url or a missing domain make it Selectable.
            val decorationType = if (isMisskey) {
                when {
                    emojiReaction.me == true -> EmojiReactionDecorationType.SelectedMisskey
                    emojiReaction.url == null -> EmojiReactionDecorationType.Selectable // NormalEmoji
                    emojiReaction.domain == null -> EmojiReactionDecorationType.Selectable // NormalEmoji
                    else -> EmojiReactionDecorationType.Normal
                }
            } else {
                if (emojiReaction.me == true) EmojiReactionDecorationType.SelectedMastodon else EmojiReactionDecorationType.Normal
            }

            // Each chip's lambdas capture its own reaction, so a tap reports the exact reaction
            // that was drawn.
            EmojiReactionBox(
                type = decorationType,
                backgroundColor = backgroundColor,
                onClick = { onReactionClick(emojiReaction) },
                onLongClick = { onReactionLongClick(emojiReaction) }
            ) { boxForegroundColor ->
                // emojiReactionContent
                Row(
                    verticalAlignment = Alignment.Bottom,
                ) {
                    if (url == null) {
                        // The builder fills this map with the inline content its annotated string
                        // refers to; it is remembered by position only, so it is never keyed on
                        // the reaction name.
                        val inlineContentMap = remember { mutableMapOf<String, InlineTextContent>() }
                        val emojiStr = buildAnnotatedString {
                            // The builder hands plain text back through the trailing lambda, and
                            // the lambda appends it to the string being built.
                            TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(
                                this,
                                emojiReaction.name,
                                composeUIConfig,
                                inlineContentMap
                            ) { append(it) }
                        }
                        Text(
                            emojiStr,
                            color = theme.readTextColor.toColor,
                            fontSize = 15.sp * imageFontSizeRatio,
                            inlineContent = inlineContentMap,
                        )
                    } else {
                        // Recomputed whenever the trigger or the url changes, and it may return
                        // null while the size is still unknown.
                        val emojiPixelSize: EmojiPixelSize? = remember(sizeUpdateTrigger, url) {
                            MisskeyEmojiImageSizeRepositoryProvider.misskeyEmojiImageSizeRepository.get(url)
                        }
                        // Dimensions are taken from the reaction first, then from the custom
                        // emoji, then from the repository, and any of these may be missing.
                        val width = emojiReaction.width ?: customEmoji?.width ?: emojiPixelSize?.width
                        val height = emojiReaction.height ?: customEmoji?.height ?: emojiPixelSize?.height
                        // Height is 19 * ratio dp, for example 34.2dp at 1.8; once the row has
                        // been measured, the width is held to rowWidth minus 40dp, so a 300dp row
                        // allows at most 260dp.
                        AnimatedEmojiImage(
                            url = url,
                            isAnimated = fontScaleEnabled,
                            contentDescription = null,
                            modifier = Modifier
                                .height((19 * imageFontSizeRatio).dp)
                                .then(
                                    if (width != null && height != null && width > 0 && height > 0) {
                                        // For example, width 64 and height 32 give an aspect ratio
                                        // of 2, so at a height of 34.2dp the image is 68.4dp wide.
                                        Modifier.aspectRatio(width.toFloat() / height)
                                    } else {
                                        // Falls back to square when either dimension is missing,
                                        // zero or negative.
                                        Modifier.aspectRatio(1f)
                                    }
                                )
                                .then(
                                    if (rowWidth > 0.dp) Modifier.widthIn(max = rowWidth - 40.dp) else Modifier
                                ),
                        )
                    }
                    // 件数
                    if (!isTimeline && emojiReaction.count > 0) {
                        // Counts are shown only outside the timeline, and only when they are
                        // positive.
                        ReactionCountText(
                            boxForegroundColor,
                            theme,
                            emojiReaction.count,
                            fontSizeRatio,
                        )
                    }
                }
            }
        }
        // "..." で折りたたみ展開ボタンを表示
        if (showMoreEmojiButton) {
            // A tap sets expanded, so on the next composition every reaction is drawn, this chip
            // disappears, and the "+" chip may appear.
            EmojiReactionBox(
                type = EmojiReactionDecorationType.MoreButton,
                modifier = Modifier.heightIn(min = imageHeightSizeDp),
                onClick = {
                    expanded = true
                },
            ) { boxForegroundColor ->
                Text(
                    text = stringResource(Res.string.more) + "...",
                    style = TextStyle(
                        color = TPColor.COLOR_GRAY2.toColor,
                        fontSize = 11.sp * fontSizeRatio,
                    )
                )
            }
        }
        // The "+" chip never appears while the list is collapsed with hidden reactions; it shows
        // only once everything is visible and adding is enabled.
        if (!showMoreEmojiButton && enableAddReactionButton) {
            EmojiReactionBox(
                type = EmojiReactionDecorationType.NewButton,
                modifier = Modifier.heightIn(min = imageHeightSizeDp),
                onClick = onNewClick,
            ) { boxForegroundColor ->
                Text(
                    text = "+",
                    style = TextStyle(
                        color = TPColor.COLOR_GRAY2.toColor,
                        fontSize = 12.sp * imageFontSizeRatio,
                    )
                )
            }
        }
    }
}

/**
 * Count text color used when the box background matches the theme's Misskey reacted color.
 */
private val SELECTED_MISSKEY_REACTION_COUNT_TEXT_COLOR = TPColor.rgb(0x1a1a1a)

@Composable
private fun ReactionCountText(
    boxForegroundColor: TPColor?,
    theme: Theme,
    count: Int,
    fontSizeRatio: Float
) {
    // The comparison is against Theme.currentTheme and not the theme parameter; a Normal box whose
    // caller-supplied background happens to equal that color also gets the fixed count color.
    val color = if (boxForegroundColor == Theme.currentTheme.misskeyReactedIconColor) {
        SELECTED_MISSKEY_REACTION_COUNT_TEXT_COLOR.toColor
    } else {
        theme.readTextColor.toColor
    }
    // The spaces on both sides separate the count from the emoji and from the box edge.
    Text(
        " $count ",
        modifier = Modifier,
        color = color,
        fontSize = 10.sp * fontSizeRatio,
        lineHeight = 12.sp * fontSizeRatio,
    )
}

@Preview
@Composable
private fun EmojiReactionBoxPreview1() {
    // Runs before any preview content so that the shared preview config is in place.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        EmojiReactionBoxPreview1RowWithCaption("Normal") {
        }
        EmojiReactionBoxPreview1RowWithCaption("MoreButton") {
        }
        EmojiReactionBoxPreview1RowWithCaption("NewButton") {
        }
        EmojiReactionBoxPreview1RowWithCaption("Selectable") {
        }
        EmojiReactionBoxPreview1RowWithCaption("SelectedMisskey") {
        }
        EmojiReactionBoxPreview1RowWithCaption("SelectedMastodon") {
        }
    }
}

@Composable
private fun EmojiReactionBoxPreview1RowWithCaption(
    caption: String,
    content: @Composable () -> Unit,

    ) {
    // Both children get weight 1, so the caption and the content each take half the width.
    Row {
        Text(caption, modifier = Modifier.weight(1f))
        Box(Modifier.weight(1f)) {
            content()
        }
    }
}

@Composable
private fun EmojiReactionBox(
    type: EmojiReactionDecorationType,
    modifier: Modifier = Modifier,
    backgroundColor: TPColor? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    content: @Composable (boxForegroundColor: TPColor?) -> Unit,
) {
    // Selectable and SelectedMastodon choose their background from
    // Theme.currentTheme.isLightTheme, Normal uses the caller's color, which may be null, and the
    // "more" and "+" chips get no fill.
    val boxBackgroundColor = when (type) {
        EmojiReactionDecorationType.Normal -> backgroundColor
        EmojiReactionDecorationType.MoreButton -> null
        EmojiReactionDecorationType.NewButton -> null
        EmojiReactionDecorationType.Selectable -> {
            if (Theme.currentTheme.isLightTheme) {
                TPColor.rgb(0xEDEDED)
            } else {
                TPColor.rgb(0x333333)
            }
        }
        EmojiReactionDecorationType.SelectedMisskey -> Theme.currentTheme.misskeyReactedIconColor
        EmojiReactionDecorationType.SelectedMastodon -> {
            if (Theme.currentTheme.isLightTheme) {
                TPColor.rgb(0xd8d8d8)
            } else {
                TPColor.rgb(0x484848)
            }
        }
    }

    // The "more" and "+" chips get wider horizontal padding, and every reaction chip uses 4dp on
    // all sides.
    val padding: PaddingValues = when (type) {
        EmojiReactionDecorationType.Normal -> PaddingValues(4.dp)
        EmojiReactionDecorationType.MoreButton -> PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        EmojiReactionDecorationType.NewButton -> PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        EmojiReactionDecorationType.Selectable -> PaddingValues(4.dp)
        EmojiReactionDecorationType.SelectedMisskey -> PaddingValues(4.dp)
        EmojiReactionDecorationType.SelectedMastodon -> PaddingValues(4.dp)
    }

    // Only the "+" chip gets the larger corner radius.
    val shape = RoundedCornerShape(if (type == EmojiReactionDecorationType.NewButton) 8.dp else 4.dp)

    // Modifier order matters here: the end padding sits outside the clip and makes the gap between
    // chips, the clip bounds the click ripple, and the inner padding sits inside the border; a
    // null callback makes that gesture a no-op while the box itself stays clickable.
    Box(
        modifier
            .padding(end = 2.dp)
            .clip(shape)
            .combinedClickable(
                onLongClick = { onLongClick?.invoke() },
                onClick = { onClick?.invoke() },
            )
            .then(if (boxBackgroundColor != null) Modifier.background(boxBackgroundColor.toColor, shape) else Modifier)
            .border(0.3.dp, TPColor.COLOR_GRAY2.toColor, shape)
            .padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        // Content receives the resolved background, which is null for the "more" and "+" chips and
        // for a Normal chip without a color, and ReactionCountText relies on this value.
        content(boxBackgroundColor)
    }
}
