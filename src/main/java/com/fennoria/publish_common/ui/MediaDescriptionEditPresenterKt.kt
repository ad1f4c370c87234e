/*
 * Shows a dialog in which the user edits the description text of one attached image or video while
 * seeing a preview of it. The caller owns the description: it passes `currentDescription` in and
 * receives each accepted edit through `onDescriptionChange`, while a local copy drives the text
 * field and the character counter. The preview box hands taps to `onImageClick` or `onVideoClick`
 * with the media URI. For images it also reads the pixel size on the IO dispatcher and overlays it
 * once known. Cancel maps to `onDismiss` and OK to `onConfirm`, and neither callback receives the
 * text.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core.util.PlatformImageUtil
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.colorWithAlpha
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.publish_common.model.AttachedMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.media_alt_dialog_message
import resources.media_alt_dialog_title
import resources.media_alt_label
import resources.media_alt_placeholder
import resources.ok

/**
 * Stateless toward the caller apart from the edit buffer. `onConfirm` gets no argument, so the
 * caller must already hold the latest text from `onDescriptionChange` calls.
 */
@Composable
internal fun MediaDescriptionEditDialog(
    media: AttachedMedia,
    currentDescription: String,
    maxLength: Int,
    onDescriptionChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onImageClick: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    theme: Theme,
) {
    // `remember` has no key, so this seeds from `currentDescription` only on first composition.
    // The effect below keeps it in step afterward.
    var localText by remember { mutableStateOf(currentDescription) }

    // currentDescription が外部変更された場合も追従する
    LaunchedEffect(currentDescription) {
        // The equality check skips a redundant state write in the common round trip. There the
        // caller echoes back the same text this field just reported, so `localText` already
        // matches.
        if (localText != currentDescription) {
            localText = currentDescription
        }
    }

    // The first lambda builds the header, the second the button row, and the trailing lambda the
    // scrollable body.
    FennoRiaWideDialog(
        onDismiss,
        {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                Text(
                    stringResource(Res.string.media_alt_dialog_title),
                    style = TextStyle(
                        color = theme.bodyTextColor.toColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(Res.string.media_alt_dialog_message),
                    style = TextStyle(color = 0.7f.colorWithAlpha(theme), fontSize = 14.sp),
                )
            }
        },
        {
            // `spacedBy(8.dp, Alignment.End)` packs both buttons against the right edge with an 8
            // dp gap between them.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            ) {
                // Cancel shares the dismiss path, so any edits already pushed through
                // `onDescriptionChange` are left for the caller to discard or keep.
                TextButton(onClick = onDismiss) {
                    Text(stringResource(Res.string.cancel), color = 0.7f.colorWithAlpha(theme))
                }
                Button(
                    onClick = onConfirm,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1976D2)),
                ) {
                    Text(stringResource(Res.string.ok))
                }
            }
        },
        true,
        theme,
    ) {
        // `weight(1f)` makes this column take the space its parent leaves, and `verticalScroll`
        // keeps the preview and field reachable when that space is short.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Stays null for videos, until the size read finishes, and whenever `getImageSize`
            // returns null. While it is null, no size label is drawn.
            var imageSize by remember { mutableStateOf<IntSize?>(null) }

            // 画像の場合はサイズを取得して表示する
            LaunchedEffect(media.filename) {
                if (!media.isVideo()) {
                    // Reading the image header touches the file, so the call runs on the IO
                    // dispatcher rather than the UI thread.
                    withContext(Dispatchers.IO) {
                        val size = PlatformImageUtil.getImageSize(media.fullPath())
                        if (size != null) {
                            // The returned pair is taken as (width, height), giving a label such
                            // as "1920x1080".
                            imageSize = IntSize(size.first, size.second)
                        }
                    }
                }
            }

            // The fixed 16:9 frame keeps the layout stable before the image loads.
            // `ContentScale.Fit` then letterboxes any other aspect ratio inside it over the faint
            // black background.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.1f))
                    .clickable {
                        // The tap target covers the whole frame and is routed by media type, with
                        // both routes passing `fullPathUri()`.
                        if (media.isVideo()) {
                            onVideoClick(media.fullPathUri())
                        } else {
                            onImageClick(media.fullPathUri())
                        }
                    },
            ) {
                if (media.isVideo()) {
                    // Videos preview their thumbnail URI rather than the file itself. The centered
                    // play badge marks the item as a video.
                    AsyncImage(
                        model = media.videoThumbnailFullPathUri,
                        contentDescription = currentDescription,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Fit,
                    )
                    Box(
                        Modifier
                            .align(Alignment.Center)
                            .size(56.dp)
                            .background(Color.Black.copy(alpha = 0.5f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            TPIcons2.PlayArrow.painter,
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            tint = Color.White,
                        )
                    }
                } else {
                    AsyncImage(
                        model = media.fullPathUri(),
                        contentDescription = currentDescription,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Fit,
                    )
                    // A smaller zoom badge in the bottom-end corner signals that tapping opens the
                    // full image.
                    Box(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(8.dp)
                            .size(32.dp)
                            .background(Color.Black.copy(alpha = 0.5f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            TPIcons2.ZoomIn.painter,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.White,
                        )
                    }
                }

                // Drawn last inside the Box so it sits above the image. The dark shadow keeps the
                // white 10 sp text readable on light pictures.
                imageSize?.let { size ->
                    Text(
                        "${size.width}x${size.height}",
                        modifier = Modifier.align(Alignment.TopStart).padding(4.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            shadow = Shadow(
                                color = Color.Black,
                                offset = Offset(1f, 1f),
                                blurRadius = 2f,
                            ),
                        ),
                    )
                }
            }

            OutlinedTextField(
                value = localText,
                onValueChange = { text ->
                    // 最大文字数を超える入力は無視する
                    if (text.length <= maxLength) {
                        // Updating local state first lets the field show the edit at once, without
                        // waiting for the caller to recompose with a new `currentDescription`.
                        localText = text
                        // Only accepted text reaches the caller, so the caller never sees a value
                        // longer than `maxLength` from this field.
                        onDescriptionChange(text)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
                label = {
                    Text(stringResource(Res.string.media_alt_label), color = 0.7f.colorWithAlpha(theme))
                },
                placeholder = {
                    Text(stringResource(Res.string.media_alt_placeholder), color = 0.5f.colorWithAlpha(theme))
                },
                maxLines = 5,
                minLines = 3,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = 0.5f.colorWithAlpha(theme),
                    unfocusedBorderColor = 0.3f.colorWithAlpha(theme),
                ),
            )

            // Counts the local buffer, so it tracks keystrokes at once, for example "42/100".
            Text(
                "${localText.length}/$maxLength",
                modifier = Modifier.align(Alignment.End),
                style = TextStyle(color = 0.6f.colorWithAlpha(theme), fontSize = 12.sp),
            )
        }
    }
}
