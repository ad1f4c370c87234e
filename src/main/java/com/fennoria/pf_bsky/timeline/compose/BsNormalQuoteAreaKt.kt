/*
 * Draws a quoted post: an optional name row built from `myself`, then the quoted body text beside
 * its media, and a show-more button when the body is clipped. The body starts limited to
 * TPConfig2.initialMaxLinesOfBodyText lines. Each text layout writes its overflow flag into
 * showFullBodyButton, and that flag decides whether the button is drawn. Pressing the button lifts
 * the limit to Int.MAX_VALUE, so the next layout reports no overflow and the button goes away.
 * Taps and long presses are routed by the string annotations found at the touched offset.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.createdAtAsInstant
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.ScreenButton
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.toFeedPost
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.show_more
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

@Composable
fun BsNormalQuoteArea(
    myself: ActorDefsProfileViewBasic?,
    postView: FeedDefsPostView?,
    maxWidth: Float,
    config: ComposeUIConfig,
    theme: Theme,
    addFavoriteDoneMessage: MutableInteractionSource,
    onClickItem: (FeedDefsPostView) -> Unit,
    onLongClickItem: (FeedDefsPostView) -> Unit,
    onClickHashtag: (String) -> Unit,
    onClickMention: (String) -> Unit,
    onClickLink: (String) -> Unit,
    onLongClickHashtag: (String) -> Unit,
    onLongClickMention: (String) -> Unit,
) {
    // Returns before any state is remembered, so a null post draws nothing, not even the name row.
    if (postView == null) return

    Column(modifier = Modifier.fillMaxWidth()) {
        // The header row is built from myself rather than from postView and is skipped when myself
        // is null; its width is 0.8 of maxWidth, so a maxWidth of 1.0 gives 0.8.
        if (myself != null) {
            NameRowArea(
                myself,
                null,
                null,
                null,
                0.8f * maxWidth,
                config,
                theme,
                theme.titleTextColor,
                showUserProfileImage = true,
                showMutualFollowMark = true,
                showMutedIcon = false
            )
        }

        // This remember has no key, so a raised limit stays in place across recompositions for as
        // long as this call site stays in the composition.
        var bodyMaxLines by remember { mutableStateOf(TPConfig2.initialMaxLinesOfBodyText.value) }

        // set when the body text overflows its line limit
        var showFullBodyButton by remember { mutableStateOf(false) }

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // body
            // The quoted record's text with its facets; a tap on a link or hashtag goes to its
            // callback, any other tap to the quoted post.
            val feedPost = postView.toFeedPost
            // Keyed on postView and theme, so the facet annotations are rebuilt only when one of
            // them changes; when feedPost is null, null text and facets are passed on.
            val bodyText = remember(postView, theme) { createFacetsAnnotatedString(feedPost?.text, feedPost?.facets, theme) }
            // The font size scales linearly with maxWidth, and weight(1f) gives the text whatever
            // row width the media leaves.
            MyClickableText(
                text = bodyText,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 13.sp * 0.84615386f * maxWidth,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
                maxLines = bodyMaxLines,
                onTextLayout = { result ->
                    showFullBodyButton = result.hasVisualOverflow
                },
                onClick = { offset, _, _ ->
                    val link = bodyText.getStringAnnotations("linkTag", offset, offset).firstOrNull()
                    val hashtag = bodyText.getStringAnnotations("hashtagTag", offset, offset).firstOrNull()
                    when {
                        // The link annotation is checked first, so a span carrying both a link and
                        // a hashtag opens the link; offsets with neither fall through to
                        // onClickItem.
                        link != null -> onClickLink(link.item)
                        hashtag != null -> onClickHashtag(hashtag.item)
                        else -> {
                            println("NormalQuoteArea: onClick")
                            onClickItem(postView)
                        }
                    }
                },
                onLongClick = { offset, _, _ ->
                    val hashtag = bodyText.getStringAnnotations("hashtagTag", offset, offset).firstOrNull()
                    if (hashtag != null) {
                        // A long press looks only for hashtags, so a long press on a link goes to
                        // onLongClickItem.
                        onLongClickHashtag(hashtag.item)
                    } else {
                        println("NormalQuoteArea: onLongClick")
                        onLongClickItem(postView)
                    }
                },
                interactionSource = addFavoriteDoneMessage,
            )

            // Media entities are collected again from postView on every recomposition of this row.
            RenderBsQuoteMedia(BsRenderMediaUtil.collectRenderMediaEntities(postView), postView)
        }

        // This is only true after a layout has reported overflow, so the button can appear one
        // frame after the text.
        if (showFullBodyButton) {
            ScreenButton(
                theme.moreButtonBgColor,
                { bodyMaxLines = Int.MAX_VALUE },
                stringResource(Res.string.show_more),
                maxWidth
            )
        }
    }
}

@Composable
private fun RenderBsQuoteMedia(mediaList: List<RenderMediaEntity>?, postView: FeedDefsPostView) {
    // A multiPhotoSizePercent of zero or less turns quote media off entirely, with no spacer
    // drawn.
    if (TPConfig2.multiPhotoSizePercent.value <= 0) return
    if (mediaList.isNullOrEmpty()) return
    // Adds a 4 dp gap between the body text and the media, drawn only when there is media to show.
    Spacer(Modifier.width(4.dp))
    QuoteMedia(mediaList, TPConfig2.displayAllImagesAsBlur.value)
}
