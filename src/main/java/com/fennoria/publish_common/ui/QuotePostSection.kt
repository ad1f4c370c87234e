package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.quote

/**
 * The quoted post of the publish screens, in ReplyToPostSection's frame: a "quote" header, then the
 * post (or its loading or error state) inside a tinted rounded card.
 */
@Composable
fun QuotePostSection(
    state: QuotePostState,
    theme: Theme,
    modifier: Modifier = Modifier,
) {
    PostSectionFrame(
        TPIcons2.Quote,
        stringResource(Res.string.quote),
        stringResource(Res.string.quote),
        theme,
        false,
        modifier
    ) {
        val replyState = when (state) {
            is QuotePostState.Loading -> ReplyPostState.Loading
            is QuotePostState.Success -> ReplyPostState.Success(state.universalPost)
            is QuotePostState.Error -> ReplyPostState.Error
        }
        ReplyToPostSectionBody(replyState, theme) {}
    }
}
