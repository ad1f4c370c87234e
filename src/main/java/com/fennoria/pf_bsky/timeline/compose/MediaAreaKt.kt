/*
 * Chooses how a post's embed is drawn. It first works out, from the post's labels and the blur
 * settings, whether media is flagged and which sensitivity label to pass on, then dispatches on
 * the embed's runtime type to the image, video or external-card composable. The image and video
 * areas receive the same flag and label. The card area instead receives the raw labels and handles
 * them itself.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideoView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedViewUnion
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel

@Composable
fun MediaArea(
    embedUnion: EmbedViewUnion?,
    timelineLabels: List<LabelDefsLabel?>?,
    theme: Theme,
    imageViewWidth: Float,
    composeUIConfig: ComposeUIConfig,
    imageViewHeight: Dp,
    accountId: AccountId,
    onImageClick: (imageIndex: Int) -> Unit,
    onImageLongClick: (imageIndex: Int) -> Unit,
    onVideoClick: () -> Unit,
    onVideoLongClick: () -> Unit,
    onUrlClick: (url: String?) -> Unit,
    onExternalCardClick: (external: EmbedExternalViewExternal) -> Unit,
) {
    // Reads the sensitivity type from the post's labels; a null result is treated by the flag
    // below as an unlabeled post.
    var sensitiveType = BsSensitiveType.extract(timelineLabels)
    // True when every image is set to blur, or when sensitive images are set to blur and a label
    // was found. For example, blur-all off, blur-sensitive on and a label present gives true,
    // while both settings off gives false whatever the labels are.
    var isMediaDisplayVisible =
        composeUIConfig.displayAllImagesAsBlurValue || (composeUIConfig.displaySensitiveImagesAsBlurValue && (sensitiveType != null))
    // When the flag is false the sensitivity type is cleared, so the image and video areas receive
    // no label even if the post carried one.
    if (!isMediaDisplayVisible) {
        sensitiveType = null // 表示しないときはnullを顕せる
    }
    when (embedUnion) {
        is EmbedImagesView -> {   // 画像の場合
            ImageArea(
                embedImagesView = embedUnion,
                isMediaDisplayVisible = isMediaDisplayVisible,
                sensitiveType = sensitiveType,
                theme = theme,
                composeUIConfig = composeUIConfig,
                width = imageViewWidth,
                height = imageViewHeight,
                onImageClick = onImageClick,
                onImageLongClick = onImageLongClick
            )
        }
        is EmbedVideoView-> {     // 動画の場合
            // Video clicks are routed into the area's image-click parameters, and download is
            // always enabled from timelines.
            BsVideoArea(
                embedVideoView = embedUnion,
                isMediaDisplayVisible = isMediaDisplayVisible,
                sensitiveType = sensitiveType,
                theme = theme,
                imageViewWidth = imageViewWidth,
                imageViewHeight = imageViewHeight,
                onImageClick = onVideoClick,
                onImageLongClick = onVideoLongClick,
                enableVideoDownload = true,
            )
        }
        is EmbedExternalView -> {  // EmbedExternalViewの場合
            BsCardArea(
                embedExternalViewExternal = embedUnion,
                timelineLabels = timelineLabels,
                imageViewWidth = imageViewWidth,
                composeUIConfig = composeUIConfig,
                theme = theme,
                accountId = accountId,
                onUrlClick = onUrlClick,
                onExternalCardClick = onExternalCardClick,
            )
        }
        else -> {
            // Any other embed type, and a null embed, only logs the class name (printed as null
            // for a null embed) and composes nothing.
            println(
                "MediaArea: unsupported media type: ${
                    embedUnion?.let { it::class.simpleName }
                }"
            )
        }
    }
}
