/*
 * Draws the profile header at the top of the navigation drawer from the profile view model's
 * UiState. The header is a fixed 150dp box holding the avatar, display name and account handle.
 * Depending on the backgroundImageConfig raw value, the user's banner is drawn behind that box,
 * drawn as a separate 130dp strip under it, or left out for any other value. Taps on the avatar
 * and names go to onClick, while the banner sends taps to onEditDescriptionClick and long presses
 * to onLongClick.
 */
package com.fennoria.core_compose.navigation_drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.BlurAsyncImage
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.clickableNoRipple
import com.fennoria.core_compose.toColor
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.TPColor
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel

@Composable
fun NavigationDrawerProfileComponent(
    state: NavigationDrawerProfileViewModel.UiState,
    helper: EmojiHelper2,
    config: ComposeUIConfig,
    onClick: () -> Unit,
    onEditDescriptionClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // userWrap may be null. Then no avatar or names are drawn, and only the empty header space and
    // any banner container remain.
    val userWrap = state.userWrap
    val bannerUrl = userWrap?.bannerUrl
    Column(modifier = modifier.fillMaxWidth()) {
        // Header area: the banner may be drawn behind the avatar and names
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
        ) {
            // The banner is composed first inside the Box, so the avatar column composed after it
            // paints on top of it.
            if (state.backgroundImageConfig == SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue) {
                ProfileBackgroundImage(
                    bannerUrl,
                    onClick = onEditDescriptionClick,
                    onLongClick = onLongClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(Color(0x33000000))
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                userWrap?.let {
                    val context = LocalContext.current
                    // The image request is rebuilt from the current Android context on each
                    // recomposition. combinedClickable comes before the clip, so the touch area
                    // stays the full 64dp square.
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(it.avatarUrl).build(),
                        contentDescription = null,
                        modifier = with(TPComposeUtil2) {
                            Modifier
                                .size(64.dp)
                                .combinedClickable(onClick = onClick)
                                .clipIfUseRoundedThumbnail()
                        },
                    )
                }
                userWrap?.let {
                    // The map is passed to buildEmojiAnnotatedString along with it.emojis and then
                    // to Text, so Text renders with whatever inline entries the builder records
                    // for the name.
                    val inlineContent = LinkedHashMap<String, InlineTextContent>()
                    val name = buildAnnotatedString {
                        with(TPComposeEmojiUtil) {
                            buildEmojiAnnotatedString(
                                it.name,
                                config,
                                it.emojis,
                                inlineContent,
                                EmojiSizeType.Name,
                                color = TPColor.COLOR_TRANSPARENT.toColor,
                            )
                        }
                    }
                    // A single line with ellipsis truncates a long name instead of letting it grow
                    // taller and push the handle down.
                    Text(
                        text = name,
                        fontSize = 14.sp,
                        maxLines = 1,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        inlineContent = inlineContent,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickableNoRipple(onClick = onClick)
                    )
                    // The handle is the account with an @ prefix, so acct "user" shows "@user".
                    // The two paddings add up to 6dp above and 2dp below.
                    Text(
                        text = "@${it.acct}",
                        fontSize = 12.sp,
                        maxLines = 1,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .padding(vertical = 2.dp)
                            .clickableNoRipple(onClick = onClick)
                    )
                }
            }
        }

        // This banner sits after the header Box in the outer Column, so it takes its own 130dp of
        // height instead of sitting behind the avatar.
        if (state.backgroundImageConfig == SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.rawValue) {
            ProfileBackgroundImage(
                bannerUrl,
                onClick = onEditDescriptionClick,
                onLongClick = onLongClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .background(Color(0x33000000))
            )
        }
    }
}

/**
 * The container and the faint tint from the caller's modifier are drawn even when url is null,
 * which leaves an empty tinted strip. With a url, it stacks a cropped blurred banner and a darker
 * overlay.
 */
@Composable
private fun ProfileBackgroundImage(
    url: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        url?.let {
            // Only the image carries the tap and long-press handlers. The overlay Box after it has
            // none.
            BlurAsyncImage(
                it,
                null,
                null,
                ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .combinedClickable(onLongClick = onLongClick, onClick = onClick),
            )
            // Dark overlay on top of the blurred banner
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x50000000))
            )
        }
    }
}
