/*
 * Turns a Bluesky image embed into a render-media list via BsRenderMediaUtil and hands that list,
 * the sensitivity label text and the click callbacks to the shared UniversalImageArea composable.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_compose.universal_post.UniversalImageArea
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesView

@Composable
fun ImageArea(
    embedImagesView: EmbedImagesView?,
    isMediaDisplayVisible: Boolean,
    sensitiveType: BsSensitiveType?,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    width: Float,
    height: Dp,
    onImageClick: (index: Int) -> Unit,
    onImageLongClick: (index: Int) -> Unit,
) {
    // When the embed is null, or yields null or an empty list, the composable returns before
    // emitting anything, so no empty image area takes up space.
    val list = BsRenderMediaUtil.collectRenderMediaEntities(embedImagesView)
        ?.takeIf { it.isNotEmpty() }
        ?: return
    // A null sensitiveType gives a null label, which MediaArea arranges whenever media is not
    // flagged for display.
    val sensitiveLabel = sensitiveType?.displayText
    UniversalImageArea(
        renderMediaList = list,
        isMediaDisplayVisible = isMediaDisplayVisible,
        sensitiveLabel = sensitiveLabel,
        theme = theme,
        composeUIConfig = composeUIConfig,
        width = width,
        height = height,
        onImageClick = onImageClick,
        onImageLongClick = { onImageLongClick(it) },
    )
}
