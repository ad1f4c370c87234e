package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.TPComposeUtil2
import image.IconValue
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Draws a Bluesky user's avatar inline in annotated text, looked up among already fetched images
 * in fetchedImageMap. The avatar may be null.
 */
internal fun AnnotatedString.Builder.appendUserIcon(
    fetchedImageMap: Map<String, IconValue>,
    user: ActorDefsProfileViewBasic,
    iconSizeDp: Float
) {
    with(TPComposeUtil2) {
        // The same text is used for both the plain and the long-tap content description.
        appendUserIcon2(
            fetchedImageMap = fetchedImageMap,
            iconUrl = user.avatar,
            contentDescription = "icon of ${user.displayName}",
            longTapContentDescription = "icon of ${user.displayName}",
            iconSizeDp = iconSizeDp,
        )
    }
}
