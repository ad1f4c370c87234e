/*
 * Draws one row of a Mastodon conversation list in Compose. The header shows up to three
 * participant avatars, the participants' names with custom emoji, the age of the last status and,
 * for a single partner, their @acct. Below it come up to two lines of the last status's body and a
 * card for the quote area. Taps and long presses on the row, the name text and the body all go to
 * the listener's conversation callbacks, while avatars and the card have callbacks of their own.
 * One shared MutableInteractionSource makes a press on either text light up the whole row, and
 * both emoji strings are cached with remember, keyed on the values they are built from.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.hasQuote
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.domain.boostedStatusOrStatus
import com.fennoria.domain_fediverse.displayNameOrAcct
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.conversation_quote_area_label
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.ui_core.EmojiAnimationController
import jp.quasatro.util.MyLog
import kotlinx.datetime.toStdlibInstant
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.stringResource

/**
 * Composes nothing when the list data holds no conversation, so that row takes up no space in the
 * list.
 */
@Composable
fun MstConversationItem(
    data: MstConversationListData,
    theme: Theme = Theme.currentTheme,
    config: ComposeUIConfig,
    listener: MstTimelineScreenListener,
    modifier: Modifier = Modifier,
) {
    val conversation = data.conversation
    // Returns before any state is collected or remembered, so a null conversation only writes an
    // error log.
    if (conversation == null) {
        MyLog.ee("MstConversationItem: conversation is null")
        return
    }

    // Collecting the controller's flow recomposes the row when emoji animation is toggled at
    // runtime; animation runs only if both this state and TPConfig2.enableAnimationEmoji are true.
    val enableComposeEmojiAnimationState by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    val enableComposeEmojiAnimation =
        TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimationState
    val lastStatus = conversation.lastStatus
    val firstAccount = conversation.accounts.firstOrNull()
    // Unread conversations get the mention background. bgColor is also passed to both emoji
    // builders and is one of their remember keys, so a change in read state rebuilds both strings.
    val bgColor: TPColor = if (conversation.unread) {
        theme.bgMentionColor
    } else {
        theme.bgColor
    }

    // 行全体と本文テキストで押下状態を共有する
    val interactionSource = remember { MutableInteractionSource() }

    // indication() draws press feedback for the shared interactionSource, which both
    // MyClickableText calls receive, so pressing the text highlights the row too. Padding comes
    // after combinedClickable, so the padded margin also responds to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .indication(interactionSource, LocalIndication.current)
            .background(bgColor.toColor)
            .combinedClickable(
                onLongClick = { listener.onLongClickConversation(conversation) },
                onClick = { listener.onClickConversation(conversation) },
            )
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // 参加者アイコン+ユーザー名
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the first three participants get an avatar, but the name line below still joins
            // every participant.
            conversation.accounts.take(3).forEachIndexed { index, account ->
                if (index > 0) {
                    // 見やすいようにちょっとだけマージンを開ける
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // Each avatar is drawn at 75% of the configured thumbnail size unless there is
                // exactly one participant; for example, 48dp becomes 36dp for a group.
                var accountIconSize = TPComposeUtil2.rememberActualThumbnailSizeDp(config.thumbnailSizeDipValue)
                if (conversation.accounts.size != 1) {
                    accountIconSize *= 0.75f
                }
                UserIcon(
                    account = account,
                    size = accountIconSize,
                    onClick = { listener.onClickUserIcon(account) },
                )
            }
            // The text column follows the avatars; with no accounts at all, only this spacer is
            // left before it.
            Spacer(modifier = Modifier.width(8.dp))

            // weight(1f) gives the text column whatever width the avatars leave over.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Rebuilt only when the accounts, config, animation flag or background change.
                    // With accounts "Ann" and "Bob", the text becomes "Ann, Bob".
                    val (nameInlineContentMap, nameAnnotatedString) =
                        remember(conversation.accounts, config, enableComposeEmojiAnimation, bgColor) {
                            // buildEmojiAnnotatedString fills this map as it goes, and the map is
                            // returned together with the string so MyClickableText can render the
                            // inline emoji.
                            val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
                            val names = conversation.accounts.joinToString(", ") { it.displayNameOrAcct }
                            // Emoji from every participant go into one list, so a shortcode in any
                            // name in the joined text can be resolved.
                            val emojiList = conversation.accounts.flatMap { account ->
                                account.emojis.map { it.toTPEmoji }
                            }
                            val annotatedString = buildAnnotatedString {
                                TPComposeEmojiUtil.buildEmojiAnnotatedString(
                                    builder = this,
                                    text = names,
                                    config = config,
                                    emojis = emojiList,
                                    inlineContents = inlineContentMap,
                                    emojiSizeType = EmojiSizeType.Name,
                                    animate = enableComposeEmojiAnimation,
                                    color = bgColor.toColor,
                                )
                            }
                            Pair(inlineContentMap, annotatedString)
                        }

                    // weight(1f) lets the date keep its natural width at the end of the line while
                    // the names are cut to one line with an ellipsis.
                    MyClickableText(
                        text = nameAnnotatedString,
                        modifier = Modifier.padding(end = 4.dp).weight(1f),
                        style = TextStyle(
                            color = theme.bodyTextColor.toColor,
                            fontSize = 13.sp * config.fontScale,
                            fontWeight = if (config.boldName) FontWeight.Bold else FontWeight.Normal,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        onClick = { _, _, _ -> listener.onClickConversation(conversation) },
                        onLongClick = { _, _, _ -> listener.onLongClickConversation(conversation) },
                        inlineContent = nameInlineContentMap,
                        interactionSource = interactionSource,
                    )

                    // 日付
                    lastStatus?.createdAtAsInstant?.let { createdAt ->
                        val labelText = TPDateTimeUtil2.formatDateTextOrElapsedTime(createdAt.toStdlibInstant())
                        // Shown only when there is a last status with a creation time; that time
                        // is converted to a stdlib Instant before TPDateTimeUtil2 formats it as a
                        // date or an elapsed time.
                        Text(
                            text = labelText,
                            style = TextStyle(
                                color = theme.dateTextColor.toColor,
                                fontSize = 12.sp * config.fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }

                // With exactly one participant, an account whose acct is "ann" gets a second line
                // reading "@ann".
                if (conversation.accounts.size == 1 && firstAccount != null) {
                    // 1:1 の場合はスクリーンネーム
                    Text(
                        text = "@" + firstAccount.acct,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = theme.dateTextColor.toColor,
                            fontSize = 11.sp * config.fontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )
                }
            }
        }

        // A 1dp gap between the header and the body.
        Spacer(modifier = Modifier.height(1.dp))

        // 最新投稿の本文と引用エリア
        lastStatus?.let { lastStatus ->
            val boostedOrRegularStatus = lastStatus.boostedStatusOrStatus
            // Text and emoji come from boostedStatusOrStatus rather than from lastStatus itself.
            val contentString = boostedOrRegularStatus.content
            // Keyed on the content and emoji list along with config, the animation flag and the
            // background, so the HTML is converted again only when one of these changes.
            val composeEmojiAnnotatedString =
                remember(contentString, boostedOrRegularStatus.emojis, config, enableComposeEmojiAnimation, bgColor) {
                    val emojiSizeDipValue = EmojiSizeType.Body
                    val mastodonEmojiList = boostedOrRegularStatus.emojis.map { it.toTPEmoji }
                    // hasQuote is passed in as isAttachmentQuoteStatus; the result carries both
                    // the annotated string and its inline content map.
                    TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(
                        content = boostedOrRegularStatus.content,
                        isAttachmentQuoteStatus = boostedOrRegularStatus.hasQuote,
                        tpEmojis = mastodonEmojiList,
                        config = config,
                        emojiSizeType = emojiSizeDipValue,
                        animate = enableComposeEmojiAnimation,
                        bgColor = bgColor.toColor,
                    )
                }

            // Only a long press on the body plays a haptic before calling the listener; long
            // presses on the row or the names do not.
            val haptic = rememberHapticFeedback()
            // The line height is derived from the same scaled 13sp size with
            // config.lineSpacingScale.
            val conversationItemTextStyle = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 13.sp * config.fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil2.calcLineHeight(13.sp * config.fontScale, config.lineSpacingScale),
            )
            // The body is cut to two lines with an ellipsis, and it reports presses through the
            // shared interactionSource like the name text.
            MyClickableText(
                text = composeEmojiAnnotatedString.annotatedString,
                modifier = Modifier.padding(top = 4.dp),
                style = conversationItemTextStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                onClick = { _, _, _ -> listener.onClickConversation(conversation) },
                onLongClick = { _, _, _ ->
                    haptic.performLongPressHaptic()
                    listener.onLongClickConversation(conversation)
                },
                inlineContent = composeEmojiAnnotatedString.inlineContentMap,
                interactionSource = interactionSource,
            )

            // The card is drawn whenever there is a last status, whether or not it has a quote,
            // and a tap on it goes to onClickQuoteAreaInConversation instead of
            // onClickConversation.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .clickable { listener.onClickQuoteAreaInConversation(conversation) },
                colors = CardDefaults.cardColors(containerColor = theme.systemLabelBackgroundColor.toColor),
            ) {
                // The label comes from the module's generated string resources and is drawn in the
                // theme's URL color.
                Text(
                    text = stringResource(Res.string.conversation_quote_area_label),
                    modifier = Modifier.padding(8.dp),
                    style = TextStyle(
                        color = theme.urlColor.toColor,
                        fontSize = 12.sp * config.fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * Loads account.avatar with Coil at the given size, clips it to a circle, uses displayName as the
 * content description and calls onClick when tapped.
 */
@Composable
private fun UserIcon(
    account: Account,
    size: Dp,
    onClick: () -> Unit,
) {
    AsyncImage(
        model = account.avatar,
        contentDescription = account.displayName,
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .clickable { onClick() },
    )
}
