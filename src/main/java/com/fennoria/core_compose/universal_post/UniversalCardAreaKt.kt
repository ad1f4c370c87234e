/*
 * Draws a link preview card as a fixed-height bordered box. Inside is an optional cropped
 * thumbnail on the left and a text block showing the URL host, the title and the description. The
 * text is rebuilt as an annotated string only when one of its inputs changes, and its colors
 * depend on whether the card appears in a timeline. A tap on the image or the text reports the
 * card URL through onClickImage, and a long press calls onLongClickImage. One interaction source
 * lets presses on the text drive the box's indication.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import android.net.Uri
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalCard
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import coil3.request.crossfade

@Composable
fun UniversalCardArea(
    card: UniversalCard?,
    titleFontSize: Float,
    config: ComposeUIConfig,
    theme: Theme,
    isTimeline: Boolean = true,
    onClickImage: (url: String) -> Unit,
    onLongClickImage: () -> Unit,
) {
    // A null card draws nothing and returns before any state is remembered.
    if (card == null) return

    // Shared by the card border indication and the text click handling
    val interactionSource = remember { MutableInteractionSource() }

    // The height is fixed at 120 dp and includes the 4 dp top padding. Because the padding comes
    // before the indication and border in the chain, both are drawn inside the padded area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(top = 4.dp)
            .indication(interactionSource, LocalIndication.current)
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            val url = card.url
            val thumbnailUrl = card.thumbnailUrl
            // The configured percent is truncated to an int, and a value of 0 or less hides the
            // thumbnail.
            val sizePercent = TPConfig2.linkThumbnailSizePercent.value.toInt()
            if ((sizePercent > 0) && (thumbnailUrl != null)) {
                val context = LocalContext.current
                val builder = ImageRequest.Builder(context)
                    .data(thumbnailUrl)
                // Crossfade is set on the builder before build, so it lands in the request.
                builder.crossfade(true)
                val request = builder.build()
                // The width is that percent of 100 dp, so 75 gives 75 dp, and values above 100
                // make the thumbnail wider than 100 dp.
                val size = (100 * sizePercent / 100f).dp
                // The clip follows combinedClickable in the chain, so the rounded left corners
                // shape the drawn image but not the clickable's own indication.
                AsyncImage(
                    model = request,
                    contentDescription = "",
                    modifier = Modifier
                        .width(size)
                        .fillMaxHeight()
                        .combinedClickable(
                            onLongClick = {
                                println("LinkArea: onLongClickImage")
                                onLongClickImage()
                            },
                            onClick = {
                                println("LinkArea: onClickImage")
                                onClickImage(url)
                            },
                        )
                        .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            // Theme and line spacing are keys, so changing either rebuilds the text with the new
            // colors and line height.
            val annotatedString = remember(url, card.title, card.description, titleFontSize, isTimeline, theme, config.lineSpacingScale) {
                // All three spans share one paragraph. Its line height comes from the title size
                // of 11 sp per unit and the configured spacing scale.
                buildAnnotatedString {
                    withStyle(ParagraphStyle(lineHeight = TPComposeUtil2.calcLineHeight(titleFontSize * 11.sp, config.lineSpacingScale))) {
                        // Only the URL's host is shown. A URL without a host yields an empty first
                        // line that still ends with a newline.
                        val domain = Uri.parse(url).host ?: ""
                        // Outside the timeline, the host, title and description all use the
                        // theme's read-text color.
                        val domainColor = if (isTimeline) theme.dateTextColor else theme.readTextColor
                        withStyle(SpanStyle(color = domainColor.toColor, fontSize = 11.sp * titleFontSize, fontFamily = TPComposeFontProvider.myFontFamily)) {
                            append(domain)
                            append("\n")
                        }

                        val title = card.title
                        val titleColor = if (isTimeline) theme.titleTextColor else theme.readTextColor
                        withStyle(SpanStyle(color = titleColor.toColor, fontSize = 11.sp * titleFontSize, fontFamily = TPComposeFontProvider.myFontFamily)) {
                            append(title)
                            append("\n")
                        }

                        // The description uses 10 sp per unit, against 11 sp for the host and
                        // title. It is last, so it gets no trailing newline.
                        val bodyColor = if (isTimeline) theme.bodyTextColor else theme.readTextColor
                        withStyle(SpanStyle(color = bodyColor.toColor, fontSize = 10.sp * titleFontSize, fontFamily = TPComposeFontProvider.myFontFamily)) {
                            append(card.description)
                        }
                    }
                }
            }
            // Only a long press on the text gives haptic feedback; a long press on the thumbnail
            // does not.
            val haptic = rememberHapticFeedback()
            // A tap on the text also calls onClickImage with the card URL, so text and thumbnail
            // lead to the same handler. Text that does not fit the 120 dp box is ellipsized.
            MyClickableText(
                text = annotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(4.dp),
                overflow = TextOverflow.Ellipsis,
                onClick = { _, _, _ ->
                    println("LinkArea: onClick")
                    onClickImage(url)
                },
                onLongClick = { _, _, _ ->
                    println("LinkArea: onLongClick")
                    haptic.performLongPressHaptic()
                    onLongClickImage()
                },
                interactionSource = interactionSource,
            )
        }
    }
}
