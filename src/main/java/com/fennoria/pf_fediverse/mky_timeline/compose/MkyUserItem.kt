/*
 * Draws one Misskey user as a timeline row: a color-labelled column holding the user's icon, a
 * name row and, when the user has a non-empty description, that description rendered from MFM with
 * custom emoji. MkyUserItem builds the outer column and one MutableInteractionSource, then hands
 * both down to UserContentColumns, which lays out the row and turns taps into callbacks. That
 * shared source ties press feedback to the outer column, while clicks are detected on the row and
 * the description text. Taps on links, hashtags or mentions in the description go to their own
 * callbacks; taps anywhere else fall back to the row's click or long click.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeCustomEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMisskeyComposeEmojiUtil
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.ui_core.EmojiAnimationController
import misskey4j.entity.Emoji
import misskey4j.entity.User

/**
 * Public entry point for one user row. enableAnimation defaults to the global emoji animation flag
 * read at composition time. The three nullable link callbacks may be null, and then taps on that
 * kind of annotation do nothing.
 */
@Suppress("LongParameterList", "FunctionName")
@Composable
fun MkyUserItem(
    modifier: Modifier,
    user: User,
    color: TPColor,
    emojis: Map<String, Emoji>,
    theme: Theme,
    config: ComposeUIConfig,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickIcon: (User) -> Unit,
    win: AccountIdWIN,
    name: InstanceName,
    isSelected: Boolean = false,
    enableAnimation: Boolean = EmojiAnimationController.enableComposeEmojiAnimation.value,
    onLinkClick: ((String) -> Unit)?,
    onHashtagClick: ((String) -> Unit)?,
    onMentionClick: ((String) -> Unit)?,
) {
    val fontScale = config.fontScale
    // Remembered so the same source survives recomposition. The outer column draws the indication
    // from it, while the row's combinedClickable and the description text emit presses into it.
    val interactionSource = remember { MutableInteractionSource() }
    val bgColor = theme.bgColor
    // Start padding is zero both here and in the modifier, so the label sits flush against the
    // row's start edge.
    TPComposeUtil2.ColorLabelColumn(
        color = color,
        theme = theme,
        bgColor = bgColor,
        startPadding = 0.dp,
        modifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
    ) {
        // The name row gets color.or(theme.readTextColor) instead of the raw label color.
        UserContentColumns(
            modifier, interactionSource, onClick, onLongClick, onClickIcon, user, emojis, theme, fontScale,
            config, color.or(theme.readTextColor), win, name, isSelected, enableAnimation, onLinkClick,
            onHashtagClick, onMentionClick, bgColor,
        )
    }
}

/**
 * Lays out the icon, name and description and routes every click to a callback. The modifier from
 * the caller goes on the clickable Row, not on the outer column.
 */
@Suppress("LongParameterList", "FunctionName")
@Composable
private fun UserContentColumns(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickIcon: (User) -> Unit,
    user: User,
    emojis: Map<String, Emoji>,
    theme: Theme,
    fontScale: Float,
    config: ComposeUIConfig,
    color: TPColor,
    win: AccountIdWIN,
    name: InstanceName,
    isSelected: Boolean,
    enableAnimation: Boolean,
    onLinkClick: ((String) -> Unit)?,
    onHashtagClick: ((String) -> Unit)?,
    onMentionClick: ((String) -> Unit)?,
    bgColor: TPColor,
) {
    val thumbnailSize = TPComposeUtil2.rememberActualThumbnailSizeDp(config.thumbnailSizeDipValue)

    // indication is null here because the outer column already draws the indication from the same
    // interactionSource; setting one here as well would show press feedback twice.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            ),
    ) {
        // The icon's own click goes to onClickIcon with the user, separate from the row's onClick.
        MkyUserIconArea(user, null, onClickIcon, {}, thumbnailSize)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
        ) {
            MkyNameRowArea(
                user, fontScale, config, enableAnimation, theme, color, null,
                accountId = win,
                instanceName = name,
                textColor = bgColor.toColor,
                emojiMap = emojis,
            )

            // only detailed users carry a description
            val description = (user as? User)?.description
            // When the description is null or empty, the whole description block is skipped,
            // including its remembered state.
            if (!description.isNullOrEmpty()) {
                // Kept outside the content remember so the counter survives when the annotated
                // string is rebuilt.
                val emojiCounter = remember { mutableIntStateOf(0) }
                // Rebuilt only when one of these keys changes. Theme and bgColor are read inside
                // but are not keys, so changing only those keeps the cached string.
                val content = remember(description, user.emojis, emojis, config, enableAnimation) {
                    // Resolves the emoji referenced in the description against the user's own
                    // emoji list and the shared emojis map.
                    val tpEmojis = MkyUtil.convertToTPEmojis(description, user.getEmojisOrEmpty(), emojis)
                    TPMisskeyComposeEmojiUtil.misskeyMfmToAnnotatedString(
                        description,
                        tpEmojis,
                        config,
                        EmojiSizeType.Body,
                        enableAnimation,
                        emojiCounter,
                        theme,
                        bgColor.toColor,
                    )
                }
                val haptic = rememberHapticFeedback()
                // The 13sp body size is scaled by fontScale, for example 13 × 1.2 = 15.6sp. The
                // line spacing also takes content.maxFontScale into account, so lines holding
                // enlarged emoji get extra height.
                val lineHeight = TPComposeUtil2.calcLineHeight(
                    13.sp * fontScale,
                    TPComposeCustomEmojiUtil.resolveLineSpacingScale(config.lineSpacingScale, null, content.maxFontScale),
                )
                // Text longer than 10 lines is cut off with an ellipsis. The text receives the
                // row's interactionSource, so presses on it feed the same source the outer column
                // draws from.
                MyClickableText(
                    text = content.annotatedString,
                    modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                    style = TextStyle(
                        color = ThemeColorHelper.textColor(theme),
                        fontSize = 13.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = lineHeight,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 10,
                    onClick = { offset, _, _ ->
                        content.annotatedString.dispatchAction(
                            offset,
                            {
                                println("linkAnnotation: $it")
                                onLinkClick?.invoke(it)
                            },
                            {
                                println("hashtagAnnotation: $it")
                                onHashtagClick?.invoke(it)
                            },
                            {
                                println("mentionAnnotation: $it")
                                onMentionClick?.invoke(it)
                            },
                            { onClick() },
                        )
                    },
                    onLongClick = { offset, _, _ ->
                        content.annotatedString.dispatchAction(
                            offset,
                            {
                                println("onLongClick, linkAnnotation: $it")
                                haptic.performLongPressHaptic()
                                onLinkClick?.invoke(it)
                            },
                            {
                                println("onLongClick, hashtagAnnotation: $it")
                                haptic.performLongPressHaptic()
                                onHashtagClick?.invoke(it)
                            },
                            {
                                println("onLongClick, mentionAnnotation: $it")
                                haptic.performLongPressHaptic()
                                onMentionClick?.invoke(it)
                            },
                            {
                                haptic.performLongPressHaptic()
                                onLongClick()
                            },
                        )
                    },
                    inlineContent = content.inlineContentMap,
                    interactionSource = interactionSource,
                )
            }
        }
    }
}
