/*
 * Draws a post quoted inside another post: an optional author name row, then the quoted body, both
 * at 95% of the given minimum font size. Nothing is drawn when the quote is null, and the name row
 * is left out when the author is null. Clicks and long clicks on the body drop their arguments and
 * pass the quote itself to onClickQuote and onLongClickQuote.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.createdAtAsInstant
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.toFeedPost
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

@Composable
fun NormalQuoteArea(
    user: ActorDefsProfileViewBasic?,
    quote: FeedDefsPostView?,
    minFontSize: Float,
    uiConfig: ComposeUIConfig,
    theme: Theme,
    interactionSource: MutableInteractionSource,
    onClickQuote: (FeedDefsPostView) -> Unit,
    onLongClickQuote: (FeedDefsPostView) -> Unit,
    onClickTextLink: (String) -> Unit,
    onLongClickTextLink: (String) -> Unit,
    onClickHashtag: (String) -> Unit,
    onLongClickHashtag: (String) -> Unit,
    onClickScreenName: (String) -> Unit,
) {
    // Returning before Column means a null quote emits no layout at all, not even an empty
    // full-width column.
    if (quote == null) return

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        if (user != null) {
            // The timestamp comes from the quoted post, not from the outer post that contains it.
            val createdAt = quote.createdAtAsInstant
            // With minFontSize 16f the row gets 15.2f, the same size the body gets below. Link
            // text reuses the theme's title color, and the client name is hidden.
            NameRowArea(
                user,
                createdAt,
                minFontSize = minFontSize * 0.95f,
                uiConfig = uiConfig,
                theme = theme,
                linkTextColor = theme.titleTextColor,
                withHorizontalPadding = true,
                withTopPadding = false,
                showClientName = false,
            )
        }
        BsBodyArea(
            quote.toFeedPost,
            user,
            null,
            AccountId.DEFAULT,
            theme,
            minFontSize * 0.95f,
            uiConfig,
            onClickTextLink,
            onLongClickTextLink,
            onClickHashtag,
            onLongClickHashtag,
            onClickScreenName,
            { _, _ ->
                println("NormalQuoteArea: onClick")
                // Whatever the body reports in its two arguments, callers always receive the
                // quoted post that this composable was given.
                onClickQuote(quote)
            },
            { _, _ ->
                println("NormalQuoteArea: onLongClick")
                onLongClickQuote(quote)
            },
            interactionSource,
            Int.MAX_VALUE,
            {},
        )
    }
}
