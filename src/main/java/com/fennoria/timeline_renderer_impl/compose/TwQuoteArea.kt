/*
 * Draws a quoted post inside a thin rounded border that reports taps through onClicked. It shows
 * one of four things: a mute reason, a blocked notice, "(Not Found)" for a missing post, or the
 * author row with the body text and media. expandDisplayText turns the raw post text into styled
 * text. It swaps link entities for their display form or removes them, expands emoji into inline
 * content, and then colors hashtags, mentions and display links. The inline-content map that
 * expandDisplayText fills is handed to Text as inlineContent, so the two must come from the same
 * call.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.C
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.BlockingText
import com.fennoria.core_compose.MuteReasonText
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_tw.util.toUserWrap
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.domain_tw.FakeStatusImpl
import com.fennoria.emoji_api.EmojiHelper
import jp.quasatro.util.MyLog
import twitter4j.Status

/**
 * Picks what to show in a fixed order, so a mute result hides a blocked notice, and both hide the
 * post itself. For example, muteCheckResult User with isBlocked true shows only the mute reason.
 */
@Composable
fun TwQuoteArea(
    status: Status?,
    showFullText: Boolean = false,
    config: ComposeUIConfig = ComposeUIConfig(),
    emojiHelper: EmojiHelper? = null,
    renderMediaList: List<RenderMediaEntity> = emptyList(),
    muteCheckResult: MuteCheckResult,
    onClicked: () -> Unit = {},
    isBlocked: Boolean,
) {
    val muteFontScale1 = FontSize.composeFontScale
    val muteTheme = Theme.currentTheme
    // The outer box and the inner text share this source, and the text has no indication of its
    // own, so a press on the text is drawn by the box's indication.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 4.dp, 4.dp, 0.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClicked() }
            )
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(6.dp, 2.dp, 6.dp, 4.dp)
    ) {
        if (muteCheckResult != MuteCheckResult.None) {
            MuteReasonText(
                muteCheckResult, muteFontScale1, muteTheme
            )
        } else if (isBlocked) {
            BlockingText(
                muteFontScale1, muteTheme
            )
        } else if (status == null) {
            Text(
                text = "(Not Found)",
                modifier = Modifier.padding(top = 1.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 10.sp * muteFontScale1,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    color = dateTextComposeColor(muteTheme),
                ),
            )
        } else {
            Column(
                modifier = Modifier.padding(2.dp)
            ) {
                // The author row is left out when the post has no user.
                val userWrap = status.user?.toUserWrap
                if (userWrap != null) {
                    // The name row is drawn at 0.8 times the body scale, so with a scale of 1.0
                    // the name gets 0.8.
                    TwNameRowArea(userWrap,
                        muteFontScale1 * 0.8f,
                        config,
                        muteTheme,
                        emojiHelper,
                        userColor = ColorLabel.getUserColor(
                            InstanceName.twitter,
                            userWrap.id
                        ).or(muteTheme.titleTextColor)
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // A full-text display uses the body color; otherwise the read color is used.
                    val textColor =
                        if (showFullText) muteTheme.bodyTextColor.value else
                            muteTheme.readTextColor.value
                    // テキスト内URLの表示用に展開する
                    val linkAnnotationMap = LinkedHashMap<String, InlineTextContent>()
                    val text =
                        expandDisplayText(
                            status,
                            linkAnnotationMap,
                            muteTheme,
                            emojiHelper,
                            config
                        )
                    val textStyle = TextStyle(
                        fontSize = 11.sp * muteFontScale1,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        color = Color(textColor),
                    )
                    // Long quotes are cut at 10 lines with an ellipsis. The weight lets the text
                    // take the row width left over by the media.
                    Text(
                        text = text,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onClicked() }
                            ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        inlineContent = linkAnnotationMap,
                        style = textStyle,
                    )
                    RenderQuoteMedia(
                        renderMediaList,
                        status,
                    )
                }
            }
        }
    }
}

/**
 * Draws the media only when the photo size setting is above zero and there is at least one item. A
 * 4 dp spacer comes first.
 */
@Composable
private fun RenderQuoteMedia(
    renderMediaList: List<RenderMediaEntity>,
    status: Status
) {
    if (TPConfig2.multiPhotoSizePercent.value > 0) {
        if (renderMediaList.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            // Media is blurred when the setting to blur all images is on, or when the post is
            // flagged possibly sensitive and the setting to blur sensitive images is on.
            QuoteMedia(renderMediaList,
                (TPConfig2.displayAllImagesAsBlur.value) ||
                        (status.isPossiblySensitive && TPConfig2.displaySensitiveImagesAsBlur.value))
        }
    }
}

/**
 * Builds the name line, with emoji expanded and the handle appended, and passes it to the shared
 * name row with the chosen user color.
 */
@Composable
private fun TwNameRowArea(
    userWrap: UserWrap,
    muteFontScale1: Float,
    config: ComposeUIConfig,
    muteTheme: Theme,
    emojiHelper: EmojiHelper?,
    userColor: TPColor
) {
    // The cached result is rebuilt only when the name, handle, config, date text color or scale
    // changes. Other theme changes reuse the cached text.
    val (linkAnnotationMap, expandedNameAnnotatedString) =
        remember(userWrap.screenName, userWrap.name, config, muteTheme.dateTextColor, muteFontScale1) {
            val map = LinkedHashMap<String, InlineTextContent>()
            val builder = AnnotatedString.Builder(0)
            TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(builder, userWrap.name, config, map) {
                builder.append(it)
            }

            // 名前の後ろに @screenName を付加する
            val screenName = userWrap.screenName
            // With an empty handle, only the display name is shown.
            if (screenName.isNotEmpty()) {
                // The handle is set at a fixed 11 sp times the scale in the date color, raised
                // slightly by a 0.1 baseline shift so it lines up with the name.
                builder.withStyle(
                    SpanStyle(
                        fontSize = 11.sp * muteFontScale1,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        color = dateTextComposeColor(muteTheme),
                        baselineShift = BaselineShift(0.1f),
                    )
                ) {
                    append(" @$screenName")
                }
            }
            Pair(map, builder.toAnnotatedString())
        }

    TPComposeUtil2.NameRowAreaWithText(
        expandedNameAnnotatedString,
        linkAnnotationMap,
        null,
        fontScale = muteFontScale1,
        boldName = config.boldName,
        theme = muteTheme,
        color = userColor
    )
}

/**
 * Renders three variants: a normal quote, a blocked one, and a muted one where the mute reason
 * wins over the block.
 */
@Preview
@Composable
private fun TwQuoteAreaPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column {
        TwQuoteArea(
            FakeStatusImpl(1L, "TwQuoteArea", null, null),
            muteCheckResult = MuteCheckResult.None,
            isBlocked = false
        )
        TwQuoteArea(
            FakeStatusImpl(1L, "TwQuoteArea", null, null),
            muteCheckResult = MuteCheckResult.None,
            isBlocked = true
        )
        TwQuoteArea(
            FakeStatusImpl(1L, "TwQuoteArea", null, null),
            muteCheckResult = MuteCheckResult.User,
            isBlocked = true
        )
    }
}

/**
 * Works on a copy of the post text, so entity replacements never change status.text. The styling
 * passes search the rewritten text, not the original.
 */
private fun expandDisplayText(
    status: Status,
    displayTextLinkAnnotationMapHolder: MutableMap<String, InlineTextContent>,
    muteTheme: Theme,
    emojiHelper: EmojiHelper?,
    config: ComposeUIConfig
): AnnotatedString {
    val originalText = status.text
    val sb = StringBuilder(originalText)

    // URL -> 展開URL
    for (urlEntity in status.urlEntities) {
        val url = urlEntity.url
        val displayUrl = urlEntity.displayURL
        val expandedUrl = urlEntity.expandedURL

        // 内部 URL は直前が「… 」でなければテキストから削除する
        if (C.WEB_TWITTER_LINK_URL_REGEX.matches(expandedUrl)) {
            // The check reads the original text before the entity's start offset. An entity at
            // offset 0 gives an empty prefix, so an internal link there is always removed.
            val prevText = if (urlEntity.start < 1) "" else originalText.substring(0, urlEntity.start)
            // An internal link is kept, though still shortened to its display URL, only when it
            // directly follows an ellipsis and a space.
            if (!prevText.endsWith("\u2026 ")) {
                deleteEntityText(sb, url)
                continue
            } else {
                MyLog.d("直前が[… ]なのでURLを残す([$originalText])")
            }
        }

        replaceToDisplayText(sb, url, displayUrl)
    }

    // メディア URL
    for (mediaEntry in status.mediaEntities) {
        val url = mediaEntry.url
        val displayUrl = mediaEntry.displayURL
        // Media links stay visible as display URLs when image URLs are turned on or thumbnails are
        // off (size percent 0 or below). Otherwise they are removed, because the thumbnail stands
        // in for them.
        if (TPConfig2.showImageUrl.value || TPConfig2.multiPhotoSizePercent.value <= 0) {
            replaceToDisplayText(sb, url, displayUrl)
        } else {
            deleteEntityText(sb, url)
        }
    }

    val text = sb.toString()

    // 絵文字を展開して AnnotatedString を構築する
    val builder = AnnotatedString.Builder(0)
    // Emoji become inline content entries in the caller's map, while plain runs are appended as
    // they are.
    TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(builder, text, config, displayTextLinkAnnotationMapHolder) {
        builder.append(it)
    }

    // apply link to #hashtag
    val hashtagList = status.hashtagEntities.map { "#${it.text}" }
    builder.addUrlStyleToHashtagOrMention(
        text,
        hashtagList,
        muteTheme
    )

    // apply link to @mention
    val mentionList = status.userMentionEntities.map { "@${it.text}" }
    builder.addUrlStyleToHashtagOrMention(
        text,
        mentionList,
        muteTheme
    )

    // apply link to URL
    for (urlEntity in status.urlEntities) {
        val displayUrl = urlEntity.displayURL
        builder.addUrlStyleToDisplayUrl(text, displayUrl, muteTheme)
    }

    // Media display URLs are styled only under the same condition that kept them in the text
    // above.
    for (mediaEntity in status.mediaEntities) {
        // show media link
        if (TPConfig2.showImageUrl.value || TPConfig2.multiPhotoSizePercent.value <= 0) {
            val displayUrl = mediaEntity.displayURL
            builder.addUrlStyleToDisplayUrl(text, displayUrl, muteTheme)
        }
    }

    return builder.toAnnotatedString()
}

/**
 * Styles only the first occurrence of each entry. For "a #x b #x", only offsets 2 to 4 are
 * colored. Entries that are not found are skipped. Out-of-range offsets are logged instead of
 * thrown, so one bad entity does not stop the others.
 */
private fun AnnotatedString.Builder.addUrlStyleToHashtagOrMention(
    text: String,
    list: List<String>?,
    muteTheme: Theme
) {
    list ?: return
    if (list.isEmpty()) {
        return
    }
    for (entry in list) {
        val start = text.indexOf(entry)
        if (start < 0) {
            // not found
            continue
        }

        val end = start + entry.length
        try {
            TPComposeUtil2.addUrlStyle(this, muteTheme, start, end)
        } catch (e: StringIndexOutOfBoundsException) {
            MyLog.ee(e)
        } catch (e: IndexOutOfBoundsException) {
            MyLog.ee(e)
        }
    }
}

/**
 * Styles only the first match of the display URL in the given text. Nothing happens when there is
 * no match, and an index error is logged together with both strings.
 */
private fun AnnotatedString.Builder.addUrlStyleToDisplayUrl(
    displayText: String,
    displayUrl: String,
    muteTheme: Theme
) {
    val start = displayText.indexOf(displayUrl)
    if (start < 0) {
        return
    }

    val end = start + displayUrl.length
    try {
        TPComposeUtil2.addUrlStyle(
            this, muteTheme, start, end
        )
    } catch (e: IndexOutOfBoundsException) {
        MyLog.ee("sb[$displayText] displayUrl[$displayUrl]", e)
    }
}

/**
 * Removes only the first occurrence. For "ab XYZ" and "XYZ", the index is 3 and characters 3 to 6
 * are deleted, leaving "ab ". Text that is not found leaves the builder unchanged.
 */
private fun deleteEntityText(sb: StringBuilder, text: String) {
    val str = sb.toString()
    val index = str.indexOf(text)
    if (index < 0) {
        return
    }
    sb.delete(index, index + text.length)
}

/**
 * Replaces only the first occurrence. For "ab XYZ", "XYZ" and "Q", the range 3 to 6 becomes "Q",
 * giving "ab Q". Text that is not found is a no-op.
 */
private fun replaceToDisplayText(sb: StringBuilder, text: String, replaceStr: String) {
    val index = sb.indexOf(text)
    if (index < 0) {
        return
    }
    sb.replace(index, index + text.length, replaceStr)
}
