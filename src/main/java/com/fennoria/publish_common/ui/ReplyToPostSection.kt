/*
 * Renders the section that previews the post being replied to while composing a reply.
 * ReplyToPostSection passes the reply icon and strings to PostSectionFrame, which draws a dimmed
 * header, a faintly tinted rounded card and an optional divider. ReplyToPostSectionBody fills that
 * card according to the ReplyPostState it is given: a spinner, the post itself, or an error
 * message. Callers own the state, so a recomposition with a new state value swaps the card's
 * contents.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPostView2
import com.fennoria.core_compose.universal_post.colorWithAlpha
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.resources.Res
import com.fennoria.resources.failed_to_load_post
import com.fennoria.resources.reply
import com.fennoria.resources.reply_to_post
import org.jetbrains.compose.resources.stringResource

/**
 * Shows a "reply to post" header, then the target post inside a tinted rounded card, and
 * optionally a divider below it. `onImageClick` is passed straight through to the post view. The Int it
 * receives is defined there.
 */
@Composable
fun ReplyToPostSection(
    state: ReplyPostState,
    theme: Theme,
    showDivider: Boolean = false,
    onImageClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The arguments are positional, so their order matters: the "reply" string becomes the icon's
    // description and "reply_to_post" becomes the visible label.
    PostSectionFrame(
        TPIcons2.BsReply,
        stringResource(Res.string.reply),
        stringResource(Res.string.reply_to_post),
        theme,
        showDivider,
        modifier
    ) {
        // The click callback is renamed onClick here and reaches the post view only in the Success
        // state.
        ReplyToPostSectionBody(state, theme, onImageClick)
    }
}

/**
 * The frame of the reply and quote sections: an icon and label header, then [content] inside a
 * tinted rounded card, and optionally a divider below it.
 */
@Composable
internal fun PostSectionFrame(
    icon: TPIcons2,
    iconDescription: String,
    label: String,
    theme: Theme,
    showDivider: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is applied before the background and padding, so the background also
    // covers the 16dp horizontal and 8dp vertical padding.
    Column(
        modifier = modifier
            .background(theme.bgColor.toColor)
            .padding(16.dp, 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon and label share the 0.7 alpha, so the header reads as secondary text next to
            // the post.
            TPComposeUtil2.IconByTPIcon2(
                icon,
                iconDescription,
                Modifier.size(16.dp),
                colorWithAlpha(0.7f, theme)
            )
            Spacer(Modifier.width(8.dp))
            Text(label, color = colorWithAlpha(0.7f, theme), fontSize = 14.sp)
        }
        Spacer(Modifier.height(8.dp))
        // The card colour is the theme colour at 0.05 alpha, a faint tint over the section
        // background rather than an opaque fill.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = colorWithAlpha(0.05f, theme)
        ) {
            content()
        }
        // When showDivider is false, the column ends right at the card with no trailing spacer.
        if (showDivider) {
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(
                thickness = 1.dp,
                color = colorWithAlpha(0.1f, theme)
            )
        }
    }
}

/**
 * Picks the card's contents from the state; each branch fills the card's width, so its size
 * changes only in height.
 */
@Composable
internal fun ReplyToPostSectionBody(state: ReplyPostState, theme: Theme, onClick: (Int) -> Unit) {
    when (state) {
        is ReplyPostState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner uses the body text colour at 0.7 alpha, matching the dimmed header.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = theme.bodyTextColor.toColor.copy(alpha = 0.7f),
                    strokeWidth = 2.dp
                )
            }
        }

        is ReplyPostState.Success -> {
            // Posts taller than 200dp are clipped to that height and scroll inside the card; the
            // scroll state is remembered only while this branch stays composed.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 200.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                UniversalPostView2(
                    post = state.universalPost,
                    modifier = Modifier,
                    onClickImageIndex = onClick,
                    config = ComposeUIConfig(
                        fontSize = 14,
                    )
                )
            }
        }

        is ReplyPostState.Error -> {
            // The error text uses the same 16dp padding and centring as the spinner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(Res.string.failed_to_load_post),
                    color = colorWithAlpha(0.7f, theme),
                    fontSize = 14.sp
                )
            }
        }
    }
}
