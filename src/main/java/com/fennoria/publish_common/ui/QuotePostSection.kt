package com.fennoria.publish_common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.colorWithAlpha
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.quote

/**
 * The quoted post of the Mastodon and Misskey publish screens, in the form of ReplyToPostSection:
 * a "quote" header, then the post (or its loading or error state) inside a tinted rounded card.
 */
@Composable
fun QuotePostSection(
    state: QuotePostState,
    theme: Theme,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(theme.bgColor.toColor)
            .padding(16.dp, 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TPComposeUtil2.IconByTPIcon2(
                TPIcons2.Quote,
                stringResource(Res.string.quote),
                Modifier.size(16.dp),
                colorWithAlpha(0.7f, theme)
            )
            Spacer(Modifier.width(8.dp))
            Text(stringResource(Res.string.quote), color = colorWithAlpha(0.7f, theme), fontSize = 14.sp)
        }
        Spacer(Modifier.height(8.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = colorWithAlpha(0.05f, theme)
        ) {
            val replyState = when (state) {
                is QuotePostState.Loading -> ReplyPostState.Loading
                is QuotePostState.Success -> ReplyPostState.Success(state.universalPost)
                is QuotePostState.Error -> ReplyPostState.Error
            }
            ReplyToPostSectionBody(replyState, theme) {}
        }
    }
}
