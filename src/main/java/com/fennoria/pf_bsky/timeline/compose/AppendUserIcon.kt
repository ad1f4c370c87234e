/*
 * Appends a placeholder for a user's avatar to an annotated string and stores, under the same id,
 * inline content that draws the avatar image. The placeholder and the map entry only connect when
 * the caller passes this map as the inline content of the text that shows the string.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.em
import com.fennoria.core_compose.TPComposeUtil2
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Draws a Bluesky user's avatar inline in annotated text, as an inline content of
 * fetchedImageMap. The avatar may be null.
 */
internal fun AnnotatedString.Builder.appendUserIcon(
    fetchedImageMap: MutableMap<String, InlineTextContent>,
    user: ActorDefsProfileViewBasic,
    iconSizeDp: Float
) {
    val contentDescription = "icon of ${user.displayName}"
    // The id is built from the did rather than the display name, so appending the same user twice
    // reuses one map entry instead of adding a duplicate.
    val id = "icon of ${user.did}"
    // The bracketed description is the alternate text that stands in the string where the inline
    // content is not drawn.
    appendInlineContent(id, "[$contentDescription]")
    // The placeholder is square and scales with the text size; for example, an iconSizeDp of 2.0
    // gives 2.4em on each side.
    val size = 1.2.em * iconSizeDp
    fetchedImageMap[id] = InlineTextContent(
        Placeholder(size, size, PlaceholderVerticalAlign.TextCenter)
    ) {
        Image(
            painter = TPComposeUtil2.resolveUserIconPainter2(user.avatar),
            contentDescription = contentDescription,
            modifier = Modifier,
        )
    }
}
