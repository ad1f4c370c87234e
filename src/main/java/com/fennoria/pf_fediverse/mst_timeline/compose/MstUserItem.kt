/*
 * Renders one account row with three parts: a coloured label column, the account icon, and a text
 * column. The text column holds an optional followers bar, the name row and the account's profile
 * note, which is parsed from HTML with custom emoji. MstUserItem creates one
 * MutableInteractionSource and threads it to the column's indication, the row's combinedClickable
 * and the note text. Presses on the note are passed with their character offset to dispatchAction,
 * along with the link, hashtag and mention callbacks and a lambda that falls back to the row's own
 * click or long-click handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.FollowersBar
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mst.MstNameRowArea
import com.fennoria.ui_core.EmojiAnimationController
import torvanix.api.entity.Account

/**
 * Reads font scale and background from config and theme, then delegates all content to
 * UserContentColumns. The caller's modifier is not applied to the outer column; it goes to the
 * inner clickable Row. The enableAnimation default is read from EmojiAnimationController each time
 * the caller omits it.
 */
@Composable
fun MstUserItem(
    modifier: Modifier,
    account: Account,
    labelColor: TPColor,
    theme: Theme,

    // Configurations
    composeUIConfig: ComposeUIConfig,

    // Events
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickIcon: (account: Account) -> Unit,

    // States
    accountIdWIN: AccountIdWIN?,
    instanceName: InstanceName?,
    enableAnimation: Boolean = EmojiAnimationController.enableComposeEmojiAnimation.value,
    onLinkClick: ((link: String) -> Unit)?,
    onHashtagClick: ((hashtag: String) -> Unit)?,
    onMentionClick: ((mention: String) -> Unit)?,
) {
    val fontScale = composeUIConfig.fontScale
    // Remembered so the same source survives recomposition. The Row below sets indication = null,
    // so press feedback for this source is drawn only by the outer column's indication modifier.
    val interactionSource = remember { MutableInteractionSource() }
    val bgColor = theme.bgColor
    // The column gets a fresh Modifier carrying the shared indication and the outer padding, so
    // the feedback covers the whole labelled area.
    TPComposeUtil2.ColorLabelColumn(
        color = labelColor,
        theme = theme,
        bgColor = bgColor,
        startPadding = 0.dp,
        modifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
    ) {
        // Arguments are positional and must stay in the order of UserContentColumns' parameters.
        // labelColor.or(theme.readTextColor) becomes labelTextColor and theme.bgColor becomes
        // bgColor.
        UserContentColumns(
            modifier, interactionSource, onClick, onLongClick, onClickIcon, account, theme,
            fontScale, composeUIConfig, labelColor.or(theme.readTextColor), accountIdWIN, instanceName, enableAnimation,
            onLinkClick, onHashtagClick, onMentionClick, bgColor
        )
    }
}

/**
 * Lays out the icon beside a text column and wires every click path back to the caller's
 * callbacks.
 */
@Composable
private fun UserContentColumns(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickIcon: (account: Account) -> Unit,
    account: Account,
    theme: Theme,
    fontScale: Float,
    composeUIConfig: ComposeUIConfig,
    labelTextColor: TPColor,
    accountIdWIN: AccountIdWIN?,
    instanceName: InstanceName?,
    enableAnimation: Boolean,
    onLinkClick: ((link: String) -> Unit)?,
    onHashtagClick: ((hashtag: String) -> Unit)?,
    onMentionClick: ((mention: String) -> Unit)?,
    bgColor: TPColor
) {
    // Derives the icon size from the configured dip value, remembered across recompositions.
    val actualThumbnailSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(
        thumbnailSizeDipValue = composeUIConfig.thumbnailSizeDipValue
    )
    // This Row carries the caller's modifier and fills the width. Its clicks report to the shared
    // interactionSource without drawing their own indication.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            )
    ) {
        // Long-clicking the icon does nothing here
        val onLongClickIcon = remember { { _: Account -> } }
        // The long-click handler is remembered so the same lambda instance is passed on every
        // recomposition.
        MstUserIconArea(account, null, onClickIcon, onLongClickIcon, actualThumbnailSizeDp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
        ) {
            // Checked on each composition, so toggling the setting adds or removes the bar.
            if (TPConfig2.showFollowersCountBar.value) {
                // followersCount is widened to Long. The bar colour is labelTextColor combined via
                // or with theme.dateTextColor.
                FollowersBar(account.followersCount.toLong(), labelTextColor.or(theme.dateTextColor), Modifier)
            }
            MstNameRowArea(
                account, fontScale, composeUIConfig, enableAnimation, theme, labelTextColor, null,
                win = accountIdWIN,
                name = instanceName,
                bgColor = bgColor.toColor,
            )
            // Parsing is remembered and redone only when the note, emoji list, config or animation
            // flag changes. Each emoji is converted with toTPEmoji before parsing.
            val parsedStringWithContent = remember(account.note, account.emojis, composeUIConfig, enableAnimation) {
                val noteHtml = account.note
                val tpEmojiList = account.emojis.map { it.toTPEmoji }
                TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(
                    noteHtml,
                    false, tpEmojiList, composeUIConfig,
                    EmojiSizeType.Body,
                    enableAnimation, bgColor.toColor
                )
            }
            val haptic = rememberHapticFeedback()
            // Body text is 13sp scaled by fontScale, so a scale of 1.5 gives 19.5sp. Line height
            // comes from that size and lineSpacingScale. Text is cut at 10 lines with an ellipsis.
            MyClickableText(
                text = parsedStringWithContent.annotatedString,
                modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                style = TextStyle(
                    color = ThemeColorHelper.bodyTextColorValue(theme),
                    fontSize = 13.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    lineHeight = TPComposeUtil2.calcLineHeight(13.sp * fontScale, composeUIConfig.lineSpacingScale),
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 10,
                onClick = { offset, _, _ ->
                    parsedStringWithContent.annotatedString.dispatchAction(
                        offset,
                        onLinkClick?.let { onLink ->
                            { link: String ->
                                println("linkAnnotation: $link")
                                // Each non-null callback is wrapped in a logging lambda. A null
                                // callback stays null through the let, so dispatchAction receives
                                // null for that annotation kind.
                                onLink(link)
                            }
                        },
                        onHashtagClick?.let { onHashtag ->
                            { hashtag: String ->
                                println("hashtagAnnotation: $hashtag")
                                // Same wrapping as for links. The hashtag string from
                                // dispatchAction is logged and then forwarded unchanged.
                                onHashtag(hashtag)
                            }
                        },
                        onMentionClick?.let { onMention ->
                            { mention: String ->
                                println("mentionAnnotation: $mention")
                                // Mention values are logged and forwarded unchanged.
                                onMention(mention)
                            }
                        },
                        { onClick() }
                    )
                },
                onLongClick = { offset, _, _ ->
                    parsedStringWithContent.annotatedString.dispatchAction(
                        offset,
                        onLinkClick?.let { onLink ->
                            { link: String ->
                                println("onLongClick, linkAnnotation: $link")
                                // On long press the haptic fires before the link callback runs.
                                // The same link callback serves both tap and long press.
                                haptic.performLongPressHaptic()
                                onLink(link)
                            }
                        },
                        onHashtagClick?.let { onHashtag ->
                            { hashtag: String ->
                                println("onLongClick, hashtagAnnotation: $hashtag")
                                // Long-pressing a hashtag gives the same haptic-then-forward
                                // sequence as for links.
                                haptic.performLongPressHaptic()
                                onHashtag(hashtag)
                            }
                        },
                        onMentionClick?.let { onMention ->
                            { mention: String ->
                                println("onLongClick, mentionAnnotation: $mention")
                                haptic.performLongPressHaptic()
                                // Long press on a mention reuses the tap callback after the
                                // haptic.
                                onMention(mention)
                            }
                        },
                        {
                            // The final lambda passed for long press gives haptic feedback, then
                            // calls the row's onLongClick, matching how the tap path forwards to
                            // onClick.
                            haptic.performLongPressHaptic()
                            onLongClick()
                        }
                    )
                },
                inlineContent = parsedStringWithContent.inlineContentMap,
                interactionSource = interactionSource,
            )
        }
    }
}
