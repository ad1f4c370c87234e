/*
 * Shows a tappable bar for a post that links to a Skyblur record, and below it the revealed text
 * once it is available. SkyblurRow looks up the post's skyblurPostUri in a caller-supplied map
 * from URI to a SkyblurPost and a ready flag. A tap only passes the URI and author did to onClick,
 * so loading the record and setting the flag are left to the caller. The caller then recomposes
 * this row with the updated map. The text block animates in when a post object is present and the
 * flag is true, and appendSkyblurText styles its bracketed parts.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.SkyblurPost
import resources.Res.string as ProviderRegistry3
import resources.bsky_skyblur_hide_text
import resources.bsky_skyblur_show_text
import o3.e0_2
import org.jetbrains.compose.resources.stringResource
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

@Composable
fun SkyblurRow(
    basic: ActorDefsProfileViewBasic?,
    post: FeedPost?,
    map: Map<String, Pair<SkyblurPost, Boolean>>,
    fontSize: Float,
    theme: Theme,
    onClick: (String, String) -> Unit,
) {
    // A null post or a missing URI ends composition here, so no UI is emitted, not even the bar.
    val currentPost = post ?: return

    val skyblurPostUri = currentPost.skyblurPostUri ?: return // skyblur post link not found in post record
    val nullablePair = map[skyblurPostUri]
    // A URI with no map entry counts as not ready and gives a null post, so the bar still shows
    // with the show-text label.
    val ready = nullablePair?.let { it.second } ?: false
    val skyblurPost = nullablePair?.let { it.first }

    // The clickable comes after clip, so its ripple stays inside the rounded shape; a missing
    // author sends an empty did.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(
                RoundedCornerShape(4.dp)
            )
            .clickable { onClick(skyblurPostUri, basic?.did ?: "") }
            .background(
                theme.systemLabelBackgroundColor.toColor,
                RoundedCornerShape(8.dp),
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon size tracks the font factor, so a fontSize of 1.25 gives 20 dp.
        TPComposeUtil2.IconByTPIcon2(
            icon = TPIcons2.BsSkyblur,
            null,
            modifier = Modifier
                .size((16 * fontSize).dp)
        )
        // The label shows the hide text when ready is true, so the flag also acts as the expanded
        // state.
        val text = if (ready) {
            stringResource(ProviderRegistry3.bsky_skyblur_hide_text)
        } else {
            stringResource(ProviderRegistry3.bsky_skyblur_show_text)
        }
        Text(
            text = text,
            modifier = Modifier.padding(start = 4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = (12 * fontSize).sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
    AnimatedVisibility(
        visible = skyblurPost != null && ready,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut()
    ) {
        // The optional additional text follows a blank line and is set at 12 times the factor,
        // smaller than the body's 13.
        val text = buildAnnotatedString {
            appendSkyblurText(text = skyblurPost!!.text)
            if (skyblurPost.additional != null) {
                append("\n")
                append("\n")
                withStyle(SpanStyle(fontSize = (12 * fontSize).sp)) {
                    append(skyblurPost.additional)
                }
            }
        }
        // Line height is derived from the 13-scaled font size and the app-wide TPConfig2 spacing
        // scale.
        Text(
            text = text,
            modifier = Modifier
                .border(0.5.dp, TPColor.COLOR_GREEN.toColor, RoundedCornerShape(4.dp))
                .padding(4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = (13 * fontSize).sp,
                lineHeight = TPComposeUtil2.calcLineHeight(
                    (13 * fontSize).sp, TPConfig2.lineSpacingScale
                ),
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

// Appends the text with each "[...]" part shown without brackets in the emphasized weight
private fun AnnotatedString.Builder.appendSkyblurText(text: String) {
    // idx marks the end of the last consumed match, so plain text between matches is copied
    // unchanged.
    var idx = 0
    // The lazy +? closes each pair at the nearest bracket, so "a [b] c [d]" yields two matches, b
    // and d, rather than one match spanning both; empty brackets do not match and stay as plain
    // text.
    for (mr in Regex("\\[(.+?)\\]").findAll(text)) {
        if (idx < mr.range.first) {
            append(text.substring(idx, mr.range.first))
        }
        withStyle(SpanStyle(fontWeight = e0_2.i)) {
            append(mr.groupValues[1])
        }
        // range.last is inclusive, so adding 1 resumes right after the closing bracket; for
        // "x[ab]y" the match spans 1..4 and idx becomes 5.
        idx = mr.range.last + 1
    }
    // This copies the tail after the last match, or the whole text when nothing matched.
    if (idx < text.length) {
        append(text.substring(idx))
    }
}
