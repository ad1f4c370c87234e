/*
 * Draws a user's avatar in a box as wide as tabIcon16Dp, loading it either from a URL through
 * Coil's AsyncImage, using a loader from a Koin-injected provider, or from a bundled resource. A
 * null icon leaves the box empty. When a reply-to icon exists and showReplyUserThumbnail is on, a
 * half-size thumbnail is drawn over the bottom-end corner. Every image is clipped through
 * clipIfUseRoundedThumbnail according to useRoundedThumbnail.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2
import jp.quasatro.util.MyLog
import org.koin.compose.koinInject

/**
 * tabIcon16Dp is both the box width and the avatar's side length; with 4.dp of padding, a 48.dp
 * value leaves a 40.dp image.
 */
@Composable
fun UniversalUserIcon(
    tabIcon16Dp: Dp,
    userIcon: IconResOrUrl?,
    userName: String,
    replyToIcon: IconResOrUrl?,
    batteryOptSetting: ComposeUIConfig,
    onImageClick: () -> Unit = {},
) {
    val provider = koinInject<Coil3ImageLoaderProvider>()
    Box(modifier = Modifier.width(tabIcon16Dp)) {
        when (userIcon) {
            is IconResOrUrl.IconUrl -> {
                // LocalInspectionMode is true only in previews, so normal runs get no placeholder.
                val isInspectionMode = LocalInspectionMode.current
                AsyncImage(
                    model = userIcon.url,
                    contentDescription = "icon of $userName",
                    imageLoader = provider.getImageLoader(true),
                    // プレビュー時はロゴを表示する
                    placeholder = if (isInspectionMode) TPIcons2.FennoRiaLogo.getPainter() else null,
                    modifier =
                        with(TPComposeUtil2) {
                            // clickable is chained after padding, so only the inner area reacts to
                            // taps. Only this URL branch calls onImageClick; the resource branch
                            // below has no click handler.
                            Modifier
                                .size(tabIcon16Dp)
                                .padding(4.dp)
                                .clipIfUseRoundedThumbnail(batteryOptSetting.useRoundedThumbnail)
                        }.clickable { onImageClick() },
                    onError = {
                        MyLog.ww("Image load failed: ${it.result.throwable}")
                    },
                    contentScale = ContentScale.Crop,
                )
            }

            is IconResOrUrl.IconRes -> {
                Image(
                    painter = userIcon.res.getPainter(),
                    contentDescription = "",
                    modifier =
                        with(TPComposeUtil2) {
                            Modifier
                                .size(tabIcon16Dp)
                                .padding(4.dp)
                                .clipIfUseRoundedThumbnail(batteryOptSetting.useRoundedThumbnail)
                        },
                )
            }

            null -> {
                // 表示しない
            }
        }
        if (replyToIcon != null && batteryOptSetting.showReplyUserThumbnail) {
            // The badge is half the avatar size; for example, 48.dp gives a 24.dp square with 2.dp
            // of padding. Because Box stacks its children, the badge overlaps the avatar's
            // bottom-end corner.
            val modifier =
                with(TPComposeUtil2) {
                    Modifier
                        .size(tabIcon16Dp / 2)
                        .padding(2.dp)
                        .align(Alignment.BottomEnd)
                        .clipIfUseRoundedThumbnail(batteryOptSetting.useRoundedThumbnail)
                }
            // No null branch is needed because the check above smart-casts replyToIcon to
            // non-null.
            when (replyToIcon) {
                is IconResOrUrl.IconUrl -> {
                    // A null contentDescription marks the badge as decorative for accessibility
                    // services.
                    AsyncImage(
                        model = replyToIcon.url,
                        contentDescription = null,
                        imageLoader = provider.getImageLoader(true),
                        modifier = modifier,
                    )
                }

                is IconResOrUrl.IconRes -> {
                    Image(
                        painter = replyToIcon.res.getPainter(),
                        contentDescription = "",
                        modifier = modifier,
                    )
                }
            }
        }
    }
}
