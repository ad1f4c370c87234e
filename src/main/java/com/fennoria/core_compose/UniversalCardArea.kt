/*
 * Renders a link-preview card as a 120dp bordered box, with an optional cropped thumbnail on the
 * left and styled host, title and description text filling the rest. Taps on either the image or
 * the text call onClickLink with the card's url, and long presses on either call
 * onLongClickLinkArea. One remembered MutableInteractionSource is read by the outer Box's
 * indication and also handed to MyClickableText, so the box's press feedback follows whatever
 * interactions that text composable emits into it. The image's combinedClickable keeps its own
 * interaction source and does not feed that indication.
 */
package com.fennoria.core_compose

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.ui.Alignment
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
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fennoria.domain.Theme
import com.fennoria.shared_core.universal_post.UniversalCard

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UniversalCardArea(
    card: UniversalCard?,
    ratioSpToDp: Float,
    theme: Theme,
    onClickLink: (url: String) -> Unit,
    onLongClickLinkArea: () -> Unit,
) {
    // A null card draws nothing at all, so the caller needs no null check and can pass the post's
    // card directly.
    if (card == null) return
    // Remembered so the same source survives recomposition; a new instance each pass would drop
    // in-progress presses that the Box indication is showing.
    val interactionSource = remember { MutableInteractionSource() }

    // リンク領域
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(120.dp)
        .padding(top = 4.dp)
        .indication(interactionSource, LocalIndication.current)
        .border(
            0.5.dp,
            Color.DarkGray,
            shape = RoundedCornerShape(4.dp)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // リンク領域の中の画像とリンクでのレイアウト
        Row(modifier = Modifier.fillMaxWidth()) {

            // Captured once so the click lambdas and the host parsing below all use the same url.
            val url = card.url

            // 左端にリンク画像
            val thumbnailUrl = card.thumbnailUrl
            // Without a thumbnail the Row holds only the text, which then takes the full width.
            if (thumbnailUrl != null) {
                val context = LocalContext.current
                // The request is built from the composition's Context; crossfade fades the image
                // in once it loads instead of popping it in.
                val imageRequest = ImageRequest.Builder(context)
                    .data(thumbnailUrl)
                    .crossfade(true)
                    .build()
                // Fixed 100dp wide and as tall as the Row, and Crop fills that slot by scaling and
                // trimming the image rather than letterboxing it.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .width(100.dp)
                        .fillMaxHeight()
                        .combinedClickable(
                            onLongClick = {
                                println("LinkArea: onLongClickImage")
                                onLongClickLinkArea()
                            },
                            onClick = {
                                println("LinkArea: onClickImage")
                                onClickLink(url)
                            }
                        )
                        .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                )
            }

            // 右寄せ
            val linkText = remember(url, card.title, card.description, ratioSpToDp, theme) {
                // The annotated string is remembered on url, title, description, ratioSpToDp and
                // theme; theme colours are read inside, so a theme change rebuilds it with the new
                // colours.
                buildAnnotatedString {
                    // The base size is scaled by ratioSpToDp before use; for example, a ratio of
                    // 1.5 gives 16.5sp for the line-height calculation and for the 11sp spans.
                    val fontSize = 11.sp
                    val lineHeight =
                        TPComposeUtil2.calcLineHeight(fontSize * ratioSpToDp)
                    // One ParagraphStyle wraps all three spans, so host, title and description
                    // share the same computed line height.
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = lineHeight
                        )

                    ) {
                        // ドメイン
                        val host = Uri.parse(url).host ?: ""
                        // The host line is drawn in the theme's date colour. A url with no host
                        // part parses to a null host, so only the newline is appended and the
                        // title moves to the second line.
                        withStyle(
                            style = SpanStyle(
                                color = theme.dateTextColor.toColor,
                                fontSize = (11.sp * ratioSpToDp),
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            )
                        ) {
                            append(host)
                            append("\n")
                        }

                        // タイトル
                        val title = card.title
                        // The title is drawn in the theme's title colour at the same scaled 11sp
                        // as the host, each followed by a newline so they sit on separate lines.
                        withStyle(
                            style = SpanStyle(
                                color = theme.titleTextColor.toColor,
                                fontSize = (11.sp * ratioSpToDp),
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            )
                        ) {
                            append(title)
                            append("\n")
                        }

                        // 本文
                        withStyle(
                            style = SpanStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = (10.sp * ratioSpToDp),
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            )
                        ) {
                            // The description is last, with no trailing newline, and uses 10sp ×
                            // ratioSpToDp, one step smaller than the lines above.
                            append(card.description)
                        }
                    }
                }
            }
            // Ellipsis trims whatever overflows the 120dp box minus padding, usually the end of
            // the description. Both handlers ignore their three arguments and act on the whole
            // card url.
            MyClickableText(
                text = linkText,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(4.dp)
                ,
                onClick = { _, _, _ ->
                    println("LinkArea: onClick")
                    onClickLink(url)
                }
                ,
                onLongClick = { _, _, _ ->
                    println("LinkArea: onLongClick")
                    onLongClickLinkArea()
                }
                ,
                interactionSource = interactionSource
            )
        }
    }
}
