/*
 * Renders one Bluesky feed as a row with an avatar, a name line with an optional inline pinned
 * mark, a description with the like count, and a pin toggle icon at the end. Tapping anywhere on
 * the row passes the feed to onEditDescriptionClick, while tapping only the toggle passes it to
 * onClick. Both callbacks are optional and do nothing when null. The font scale and current theme
 * are read once and drive the scaled sizes and every text color, and an 8dp spacer follows the
 * row.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.dateTextColorValue
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BsFeed
import org.jetbrains.compose.resources.painterResource

@Composable
fun FeedItem(
    feed: BsFeed,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onEditDescriptionClick: ((BsFeed) -> Unit)? = null,
    onClick: ((BsFeed) -> Unit)? = null,
) {
    // Multiplies the avatar size and both font sizes; with a scale of 1.5 the avatar is 54dp, the
    // name 21sp and the description 15sp.
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    // The theme background is applied before the padding, so it also covers the 4dp inset; the
    // row-wide clickable sends taps to onEditDescriptionClick, not to onClick.
    Row(
        modifier = TPComposeUtil2.backgroundByColorAndGradient(
            modifier
                .fillMaxWidth()
                .clickable(onClick = { onEditDescriptionClick?.invoke(feed) }),
            currentTheme
        )
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null avatar URL falls back to the bundled account-circle icon instead of a network
        // image.
        val avatar = feed.feed.avatar
        Image(
            painter = if (avatar != null) {
                // The painter is remembered across recompositions, and Coil loads the URL
                // asynchronously.
                rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(avatar)
                        .build()
                )
            } else {
                painterResource(TPIcons2.AccountCircle.icon.drawableResource)
            },
            contentDescription = "icon of ${feed.feed.description}",
            modifier = Modifier
                .size((36 * composeFontScale).dp)
                .padding(4.dp)
                .clip(RoundedCornerShape(10.dp)),
        )

        // Weight with fill set to true makes the text column take all the width left between the
        // avatar and the 48dp toggle.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f, true),
        ) {
            // Collects the inline icon placeholders added while the name text is built, and is
            // handed to Text as inlineContent so the Pinned placeholder can be drawn; it is
            // recreated on each composition.
            val inlineContentMap = mutableMapOf<String, InlineTextContent>()
            Text(
                text = buildAnnotatedString {
                    // Checks the feed's own type, independently of the pinned parameter that
                    // drives the toggle icon.
                    if (feed.type == BsFeed.Type.Pinned) {
                        TPComposeUtil2.appendIconInlineContent(
                            builder = this,
                            inlineContents = inlineContentMap,
                            icon = TPIcons2.Pinned.icon,
                            alternateText = "Pinned"
                        )
                    }
                    append(feed.feed.displayName)
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = inlineContentMap,
                style = TextStyle(
                    color = currentTheme.bodyTextColor.toColor,
                    fontSize = 14.sp * composeFontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
            // Description and like count share one text, split by a newline; a description of
            // "Art" with 3 likes reads "Art" and then "Liked by 3 users".
            Text(
                text = buildAnnotatedString {
                    append(feed.feed.description)
                    append("\n")
                    append("Liked by ")
                    append(feed.feed.likeCount.toString())
                    append(" users")
                },
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = dateTextColorValue(currentTheme),
                    fontSize = 10.sp * composeFontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        }

        // Clickable comes before padding, so the whole 48dp box is the touch target while the icon
        // draws in the inner 24dp.
        TPComposeUtil2.IconByTPIcon2(
            icon = if (pinned) TPIcons2.Pinned else TPIcons2.Unpinned,
            contentDescription = if (pinned) "pinned" else "not pinned",
            modifier = Modifier
                .size(48.dp)
                .clickable {
                    println("pinned: $pinned")
                    onClick?.invoke(feed)
                }
                .padding(12.dp),
        )
    }
    // Sits outside the Row, so it adds an 8dp gap below each item in the caller's layout.
    Spacer(modifier = Modifier.height(8.dp))
}
