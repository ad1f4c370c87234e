/*
 * Shows a list of server announcements in a dialog and reports the user's actions through
 * callbacks, without changing the announcement data itself. ServerAnnouncementsDialog lays out
 * each announcement (title, body, date and reaction buttons) in one scrolling column. A reaction
 * tap passes the announcement id and reaction name to onReactionToggle. AnnouncementBody turns the
 * content into an annotated string with inline emoji, parsing it as MFM or HTML, and sends link
 * taps to the URI handler or the clipboard. The animation setting is read once per composition and
 * shared by the reaction images and the body.
 */
package com.fennoria.core_compose.announce

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.api.AnnouncementData
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.AnimatedEmojiImage
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.core_compose.TPMisskeyComposeEmojiUtil
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.announcements_dismiss_all

/**
 * The server's announcements, each body drawn as a post's (links open on a tap, a long tap copies
 * one), with its reactions (their emoji images; a tap toggles one); below them a button that marks
 * every announcement as read. OK only closes the dialog.
 */
@Composable
fun ServerAnnouncementsDialog(
    announcements: List<AnnouncementData>,
    onDismiss: () -> Unit,
    onDismissAll: () -> Unit,
    onReactionToggle: (String, String) -> Unit,
    isDismissing: Boolean,
    processingReaction: Pair<String, String>?,
    uiConfig: ComposeUIConfig,
    currentTheme: Theme,
) {
    val animate = TPConfig2.enableAnimationEmoji.value
    FennoRiaDialog(
        titleContent = `ComposableSingletons$ServerAnnouncementsDialogKt`.`lambda$1580239418`,
        content = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for (announcement in announcements) {
                    // A null title is skipped, while the body, date and reactions are always
                    // drawn.
                    announcement.title?.let { Text(it, fontWeight = FontWeight.Bold) }
                    AnnouncementBody(announcement, uiConfig, currentTheme, animate)
                    Text(TPFediverseDateTimeUtil2.formatDateTextOrElapsedTimeForMastodonDateString(announcement.publishedAt))
                    FlowRow {
                        for (reaction in announcement.reactions) {
                            // While any reaction is being processed (processingReaction is not
                            // null), every reaction button in every announcement is disabled, not
                            // only the one in flight.
                            TextButton(
                                onClick = { onReactionToggle(announcement.id, reaction.name) },
                                enabled = processingReaction == null,
                            ) {
                                // The animated URL is used only when animated emoji are enabled.
                                // If the chosen URL is null, the reaction falls back to showing
                                // its name as text.
                                val url = if (animate) reaction.url else reaction.staticUrl
                                if (url != null) {
                                    AnimatedEmojiImage(url, animate, reaction.name, modifier = Modifier.size(20.dp))
                                } else {
                                    Text(reaction.name)
                                }
                                // The count is bold when reaction.me is set.
                                Text("${reaction.count}", Modifier.padding(start = 4.dp), fontWeight = if (reaction.me) FontWeight.Bold else null)
                            }
                        }
                    }
                    // An empty padded text serves as a gap between announcements.
                    Text("", Modifier.padding(4.dp))
                }
                // The button is disabled while a dismiss is in progress and when every
                // announcement is already read, which includes an empty list.
                TextButton(onClick = onDismissAll, enabled = !isDismissing && announcements.any { !it.read }) {
                    Text(stringResource(Res.string.announcements_dismiss_all))
                }
            }
        },
        onDismiss = onDismiss,
        negativeAction = onDismiss,
    )
}

/**
 * An announcement's body as a post's body is drawn: Mastodon's HTML or Misskey's MFM with its custom
 * emoji; a tap on a link opens it, a long tap on one copies it.
 */
@Composable
private fun AnnouncementBody(announcement: AnnouncementData, uiConfig: ComposeUIConfig, theme: Theme, animate: Boolean) {
    val uriHandler = LocalUriHandler.current
    val clipboard = LocalClipboardManager.current
    val hapticFeedback = rememberHapticFeedback()
    // Passed to the MFM parser and kept across recompositions; the HTML path does not use it.
    val emojiSizeSaved = remember { mutableIntStateOf(0) }
    // Keyed only on announcement and uiConfig, so a change of theme or animate alone does not
    // reparse the body.
    val (text, inlineContent) = remember(announcement, uiConfig) {
        if (announcement.isMfm) {
            TPMisskeyComposeEmojiUtil.misskeyMfmToAnnotatedString(
                announcement.content, announcement.emojis, uiConfig, EmojiSizeType.Body, animate, emojiSizeSaved, theme,
            ).let { it.annotatedString to it.inlineContentMap }
        } else {
            TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(
                announcement.content, false, announcement.emojis, uiConfig, EmojiSizeType.Body, animate,
            ).let { it.annotatedString to it.inlineContentMap }
        }
    }
    // Both kinds of tap go through dispatchAction with the character offset. On a long tap, the
    // link action plays the long-press haptic and then puts the link text on the clipboard.
    MyClickableText(
        text = text,
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 13.sp * uiConfig.fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
        onClick = { offset, _, _ -> text.dispatchAction(offset, linkAction = { uriHandler.openUri(it) }) },
        onLongClick = { offset, _, _ ->
            text.dispatchAction(offset, linkAction = {
                hapticFeedback.performLongPressHaptic()
                clipboard.setText(AnnotatedString(it))
            })
        },
        inlineContent = inlineContent,
        interactionSource = remember { MutableInteractionSource() },
    )
}
