package com.fennoria.core_compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.domain.Theme

/**
 * The thumbnail of a post's single video or animated image, under the play mark: blurred (with
 * blurMessage over it) when blurred is set. A tap calls onClick, which opens the player; a long tap
 * onLongClick. The row's thumbnail size and font scale are taken for the caller's layout and do not
 * change the area's own size; showControls is the player's and draws nothing here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UniversalVideoArea(
    imageUrl: String?,
    altText: String?,
    blurred: Boolean,
    blurMessage: String?,
    theme: Theme,
    fontScale: Float,
    thumbnailSize: Dp,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    showControls: Boolean,
) {
    Box(
        Modifier
            .padding(top = 4.dp)
            .fillMaxWidth(0.6f)
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = altText,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize().then(if (blurred) Modifier.blur(16.dp) else Modifier),
        )
        if (blurred && blurMessage != null) {
            Text(blurMessage, color = theme.systemTextColor.toColor, fontSize = 12.sp * fontScale)
        }
        TPComposeUtil.VideoMarkArea(false)
    }
}
