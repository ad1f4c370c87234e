package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.ProfileOtherButton
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.UserWrap

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * A listener that ignores every click, for callers that need an instance but no behaviour.
 */
private val dummyBsProfileScreenListener = object : BsProfileScreenListener {
    override fun onClickOpenWithOfficialApp(accountWrap: UserWrap) {}
    override fun onClickAddToList(accountWrap: ActorDefsProfileViewBasic) {}
    override fun onClickShowUserMediaPosts(accountWrap: UserWrap) {}
    override fun onClickShowUserVideoPosts(accountWrap: UserWrap) {}
    override fun onClickSearchFromUserPosts(accountWrap: UserWrap) {}
    override fun onClickShowUserLists(accountWrap: UserWrap) {}
    override fun onClickShowUserLikes(accountWrap: UserWrap) {}
}

@Composable
private fun BannerAndIconArea(
    bannerUrl: String?,
    handle: String,
    avatarUrl: String?,
    onClickBanner: () -> Unit,
    onClickUserIcon: () -> Unit,
    onClickOtherButton: (() -> Unit)? = null,
) {
    // In inspection (preview) mode the banner is not loaded and the app icon is used as the avatar placeholder
    val isAppIcon = LocalInspectionMode.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp + 32.dp)
    ) {
        // 96 + 16 + 8 = 120dp of banner inside a 160dp box leaves the lower 40dp for the 72dp icon
        // to overlap the banner's bottom edge.
        val bannerHeight = 96.dp + 16.dp + 8.dp
        // Preview mode never fetches the banner; it falls back to the solid blue fill below, as
        // does a null bannerUrl.
        if (bannerUrl != null && !isAppIcon) {
            AsyncImage(
                model = bannerUrl,
                contentDescription = "banner of $handle",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .clickable {
                        println("ProfileArea: onClickBanner")
                        onClickBanner()
                    }
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .background(Color(0xFF1D86FF.toInt()))
            )
        }

        val iconSize = 72.dp
        // A null avatarUrl shows the generic account icon without any network load; otherwise the
        // painter is remembered across recompositions for the same URL.
        val painter = if (avatarUrl == null) {
            TPIcons2.AccountCircle.painter
        } else {
            // The app icon placeholder is only supplied in preview mode, where the async load is
            // not expected to finish; at runtime no placeholder is passed.
            val placeholderPainter = if (isAppIcon) {
                TPIcons2.Companion.appIcon.painter
            } else null
            rememberAsyncImagePainter(
                model = avatarUrl,
                placeholder = placeholderPainter,
            )
        }
        // The 4dp padding is applied before size, so the 72dp icon sits 4dp in from the
        // bottom-left corner of the outer box.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .size(iconSize)
                .align(Alignment.BottomStart)
        ) {
            // Modifier order matters: clickable comes before clip, so the touch target stays the
            // full square, while the clip and border placed after it shape only what is drawn.
            var iconModifier = Modifier
                .size(iconSize)
                .clickable {
                    println("ProfileArea: onClickUserIcon")
                    onClickUserIcon()
                }
            // When rounded thumbnails are enabled, the 2dp white ring is drawn just outside the
            // image, which is inset by the 2dp inner padding.
            if (TPConfig2.useRoundedThumbnail.value) {
                iconModifier = iconModifier
                    .clip(CircleShape)
                    .border(2.dp, Color(TPColor.COLOR_WHITE_FF.value), RoundedCornerShape(50))
            }
            Image(
                painter = painter,
                contentDescription = "icon of $handle",
                modifier = iconModifier.padding(2.dp)
            )
        }

        // With no handler, the button is left out entirely instead of being shown disabled.
        if (onClickOtherButton != null) {
            ProfileOtherButton(
                onClickOtherButton,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp)
            )
        }
    }
}
