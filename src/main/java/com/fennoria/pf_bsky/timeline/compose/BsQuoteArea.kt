/*
 * Renders the record embedded in a Bluesky post as a bordered quote box and picks what to draw
 * from the runtime type of the embed union. BsQuoteArea dispatches each case. Quoted posts go to
 * BsNormalQuoteArea or to a one-line notice. Feed generators, lists and starter packs go to the
 * card composables further down. Not-found, blocked and detached records get fixed notices, and
 * any other type prints its type string. One remembered MutableInteractionSource is passed into
 * every clickable child, so presses anywhere inside report through the same source as the box's
 * own clickable. The cards only log and turn taps into the caller's callbacks.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.toBsPost
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.QuoteAreaSimpleNotice
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_bsky.generated.resources.*
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewBlocked
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewDetached
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewNotFound
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewUnion
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsStarterPackViewBasic

/**
 * Draws one embed union inside a bordered, padded box and maps taps on each kind of record to the
 * matching callback. The box's own clickable has an empty handler, so tapping its padding or
 * border area does nothing beyond the press indication.
 */
@Composable
fun BsQuoteArea(
    union: EmbedRecordViewUnion,
    simpleNotice: Boolean,
    fontSize: Float,
    config: ComposeUIConfig,
    theme: Theme,
    onPostClick: (FeedDefsPostView) -> Unit,
    onPostLongClick: (FeedDefsPostView) -> Unit,
    onFeedClick: (BsFeed) -> Unit,
    onListClick: (GraphDefsListView) -> Unit,
    onUrlClick: (String) -> Unit,
    onHashtagClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
) {
    // Remembered so the same source survives recomposition. Child clickables emit their presses
    // into it, and the box draws LocalIndication for that source.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here: the top padding comes before clickable, so the 4dp gap above is
    // not tappable. The border is drawn around the clickable area, and the final 8dp padding sits
    // inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            // consumes taps on the quote area itself
            .clickable(interactionSource = interactionSource, indication = LocalIndication.current) { }
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(8.dp)
    ) {
        when (union) {
            is EmbedRecordViewRecord -> {
                // Only a FeedPost value is converted, using the union's uri, cid, author and only
                // its first embed. Any other value leaves quoteAreaPost null, and that null is
                // still passed on. A null author throws at the !! here and again below.
                val quoteAreaPost = (union.value as? FeedPost)?.let {
                    it.toBsPost(union.uri, union.cid, union.author!!, union.embeds?.firstOrNull())
                }
                // In simple mode, the quoted post is replaced entirely by a single notice string
                // with no click handling. The post is still converted above.
                if (simpleNotice) {
                    QuoteAreaSimpleNotice(
                        stringResource(Res.string.timeline_quote_notice_simple),
                        fontSize,
                        theme,
                        Modifier
                    )
                } else {
                    // A hashtag tap goes to onHashtagClick and a link tap to onUrlClick; a mention
                    // tap and a hashtag's long tap do nothing inside a quoted post.
                    BsNormalQuoteArea(
                        union.author!!,
                        quoteAreaPost,
                        fontSize,
                        config,
                        theme,
                        interactionSource,
                        onPostClick,
                        onPostLongClick,
                        onHashtagClick,
                        { },
                        onUrlClick,
                        { },
                        onLinkClick,
                    )
                }
            }

            is FeedDefsGeneratorView -> {
                // Wraps the generator view in a BsFeed of type Normal keyed by its cid before
                // calling onFeedClick. A generator without a cid throws at the !!.
                FeedGenerator(union, fontSize, theme, {
                    MyLog.dd("QuoteArea: FeedDefsGeneratorView: onClick")
                    onFeedClick(BsFeed(union.cid!!, union, BsFeed.Type.Normal))
                }, interactionSource)
            }

            is GraphDefsListView -> {
                // ListView hands back the list it was given, which is this same union, so
                // onListClick receives the embedded list.
                ListView(union, fontSize, theme, {
                    MyLog.dd("QuoteArea: GraphDefsListView: onClick")
                    onListClick(it)
                }, interactionSource)
            }

            is EmbedRecordViewNotFound -> {
                // A missing record shows only a notice and has no click handling.
                QuoteAreaSimpleNotice(
                    stringResource(Res.string.timeline_quote_not_found_notice),
                    fontSize,
                    theme
                )
            }

            is EmbedRecordViewBlocked -> {
                // The blocked notice is tappable without its own indication. It passes the
                // record's uri unchanged to onUrlClick, and the tap is ignored when the uri is
                // null.
                QuoteAreaSimpleNotice(
                    stringResource(Res.string.timeline_quote_blocked_notice),
                    fontSize,
                    theme,
                    Modifier.clickable(interactionSource = interactionSource, indication = null) {
                        MyLog.dd("QuoteArea: EmbedRecordViewBlocked: onClick")
                        union.uri?.let { onUrlClick(it) }
                    }
                )
            }

            is EmbedRecordViewDetached -> {
                // A detached quote shows only a notice and has no click handling.
                QuoteAreaSimpleNotice(
                    stringResource(Res.string.timeline_quote_detached_notice),
                    fontSize,
                    theme
                )
            }

            is GraphDefsStarterPackViewBasic -> {
                // Builds a web address from a fixed starter-pack prefix plus the text after the
                // last slash of the record uri. For example, a uri ending in "/abc123" yields the
                // prefix followed by "abc123". The argument StarterPack passes back is ignored in
                // favour of union.
                StarterPack(union, fontSize, theme, {
                    MyLog.dd("QuoteArea: GraphDefsStarterPackViewBasic: onClick")
                    onUrlClick("https://bsky.app/starter-pack/bsky.app/" + union.uri.split("/").last())
                }, interactionSource)
            }

            else -> {
                // Fallback for union types not handled above: shows the raw type string in the
                // date colour at 12sp scaled by fontSize.
                Text(
                    text = union.type,
                    modifier = Modifier,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = 12.sp * fontSize,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * Shows a feed generator as one tappable block of up to three lines: display name, creator handle
 * and, when positive, the like count. A tap anywhere calls onClick with the feed, and a long tap
 * does nothing.
 */
@Composable
fun FeedGenerator(
    feed: FeedDefsGeneratorView,
    fontSize: Float,
    theme: Theme,
    onClick: ((FeedDefsGeneratorView) -> Unit)? = null,
    interactionSource: MutableInteractionSource,
) {
    val text1Style = SpanStyle(
        color = theme.dateTextColor.toColor,
        fontSize = 10.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    val text2Style = SpanStyle(
        color = theme.dateTextColor.toColor,
        fontSize = 11.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    val feedDescriptionStyle = TextStyle(
        color = theme.titleTextColor.toColor,
        fontSize = 12.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    // The text is rebuilt only when the display name, creator handle or like count changes. The
    // span styles are not keys of this remember.
    val annotatedString = remember(feed.displayName, feed.creator?.handle, feed.likeCount) {
        buildAnnotatedString {
            append(feed.displayName)
            append("\n")
            withStyle(text2Style) {
                append("Feed by @${feed.creator?.handle}")
            }
            append("\n")
            // A null like count counts as zero. A count of 3 appends "Liked by 3 users", while 0
            // or null omits that line and leaves the text ending in a newline.
            val likeCount = feed.likeCount ?: 0
            if (likeCount > 0) {
                withStyle(text1Style) {
                    append("Liked by $likeCount users")
                }
            }
        }
    }
    // The three click arguments are ignored, so every position in the text reports the same feed.
    MyClickableText(
        text = annotatedString,
        modifier = Modifier.fillMaxWidth(),
        style = feedDescriptionStyle,
        onClick = { _, _, _ -> onClick?.invoke(feed); },
        onLongClick = { _, _, _ -> },
        interactionSource = interactionSource,
    )
}

/**
 * Shows a list as an optional 48dp avatar followed by name, creator handle and optional
 * description. Both the avatar and the text call onClick with the list.
 */
@Composable
private fun ListView(
    list: GraphDefsListView,
    fontSize: Float,
    theme: Theme,
    onClick: ((GraphDefsListView) -> Unit)? = null,
    interactionSource: MutableInteractionSource,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The avatar is drawn only when the list has an avatar URL. Its clickable does not use the
        // shared interactionSource, so image presses are not reported through it.
        list.avatar?.let { url ->
            AsyncImage(
                model = url,
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .clickable {
                        println("ListView: onClickImage")
                        onClick?.invoke(list)
                    }
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        val text1Style = SpanStyle(
            color = theme.titleTextColor.toColor,
            fontSize = 10.sp * fontSize,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
        val text2Style = SpanStyle(
            color = theme.dateTextColor.toColor,
            fontSize = 11.sp * fontSize,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
        val feedDescriptionStyle = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 12.sp * fontSize,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
        // Keyed on the list object itself, so a different list instance rebuilds the text.
        val annotatedString = remember(list) {
            buildAnnotatedString {
                append(list.name)
                append("\n")
                withStyle(text2Style) {
                    append("List by @${list.creator?.handle}")
                }
                append("\n")
                // The description line is optional. When present, it uses the smaller 10sp style
                // in the title colour, while the name takes the body colour from the base style.
                if (list.description != null) {
                    withStyle(text1Style) {
                        append(list.description)
                    }
                }
            }
        }
        // The 4dp horizontal padding keeps the text off the avatar. Without fillMaxWidth, the text
        // takes only the width it needs.
        MyClickableText(
            text = annotatedString,
            modifier = Modifier.padding(horizontal = 4.dp),
            style = feedDescriptionStyle,
            onClick = { _, _, _ -> onClick?.invoke(list); },
            onLongClick = { _, _, _ -> },
            interactionSource = interactionSource,
        )
    }
}

/**
 * Shows a starter pack as its name, creator handle and optional description in one tappable block,
 * using the shared interaction source. A tap calls onClick with the starter pack view, and a long
 * tap does nothing.
 */
@Composable
fun StarterPack(
    starterPack: GraphDefsStarterPackViewBasic,
    fontSize: Float,
    theme: Theme,
    onClick: ((GraphDefsStarterPackViewBasic) -> Unit)? = null,
    interactionSource: MutableInteractionSource,
) {
    // The record is read as a starter pack record. When that yields null, the name falls back and
    // the description is skipped.
    val record = starterPack.record.asGraphStarterPack
    val text1Style = SpanStyle(
        color = theme.titleTextColor.toColor,
        fontSize = 10.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    val text2Style = SpanStyle(
        color = theme.dateTextColor.toColor,
        fontSize = 11.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    val feedDescriptionStyle = TextStyle(
        color = theme.titleTextColor.toColor,
        fontSize = 12.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    val annotatedString = remember(starterPack) {
        buildAnnotatedString {
            append(record?.name ?: starterPack.uri) // falls back to the URI when the record has no name
            append("\n")
            withStyle(text2Style) {
                append("Starter pack by @${starterPack.creator.handle}")
            }
            append("\n")
            // The description is appended only when the record exists and has one, in the 10sp
            // title-coloured style.
            if (record?.description != null) {
                withStyle(text1Style) {
                    append(record.description)
                }
            }
        }
    }
    // The whole text forwards the starter pack on tap. BsQuoteArea's handler does not use the
    // argument and builds the address from union instead.
    MyClickableText(
        text = annotatedString,
        modifier = Modifier.fillMaxWidth(),
        style = feedDescriptionStyle,
        onClick = { _, _, _ -> onClick?.invoke(starterPack); },
        onLongClick = { _, _, _ -> },
        interactionSource = interactionSource,
    )
}
