/*
 * Shows a wide dialog where the user writes a text description for one attached image or video.
 * The dialog previews the media and, for images, their pixel dimensions, and it reports each
 * accepted edit to the caller. The text lives in local state that starts from currentDescription
 * and is reset whenever the caller passes a different value, so the field and the caller's copy
 * stay in step both ways. The confirm and cancel buttons only invoke the caller's callbacks. The
 * image size is read on the IO dispatcher once per filename and is shown only when it could be
 * read.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.publish_common.model.AttachedMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.common_cancel
import resources.common_ok
import resources.image_description_label
import resources.image_description_message
import resources.image_description_placeholder
import resources.image_description_title

/**
 * onDescriptionChange receives each accepted edit as it is typed, while onConfirm and onDismiss
 * take no arguments, so the caller must hold the latest text itself. theme supplies the body text
 * colour used, at varying alpha, for the dialog's text, labels and field borders.
 */
@Composable
internal fun ImageDescriptionEditDialog(attachedMedia: AttachedMedia, currentDescription: String, onDescriptionChange: (String) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit, theme: Theme) {
    // remember only takes currentDescription on first composition, so a later value from the
    // caller would not reach the field without the effect below.
    var localText by remember { mutableStateOf(currentDescription) }

    // Follow description changes coming from the caller
    LaunchedEffect(currentDescription) {
        // The check skips a redundant state write when the caller just echoes back text that this
        // field already sent through onDescriptionChange.
        if (localText != currentDescription) {
            localText = currentDescription
        }
    }

    // Arguments are positional: the dismiss callback, the header content, the footer button row, a
    // true flag and theme, followed by the trailing body content.
    FennoRiaWideDialog(
        onDismiss,
        {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                Text(
                    text = stringResource(Res.string.image_description_title),
                    style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(Res.string.image_description_message),
                    style = TextStyle(color = theme.bodyTextColor.toColor.copy(alpha = 0.7f), fontSize = 14.sp)
                )
            }
        },
        {
            // spacedBy with Alignment.End right-aligns the two buttons with 8 dp between them.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
            ) {
                TextButton(onClick = onDismiss) {
                    Text(stringResource(Res.string.common_cancel), color = theme.bodyTextColor.toColor.copy(alpha = 0.7f))
                }

                // The confirm button uses a fixed container colour rather than one taken from
                // theme.
                Button(
                    onClick = onConfirm,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1976D2))
                ) {
                    Text(stringResource(Res.string.common_ok))
                }
            }
        },
        true,
        theme
    ) {
        // weight(1f) lets the body fill the height left between header and footer, and
        // verticalScroll keeps the text field reachable when the content is taller than that.
        Column(
            Modifier.fillMaxWidth().weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // imageSize stays null for videos and for images whose size lookup returns null, and
            // in both cases no dimensions label is drawn.
            var imageSize by remember { mutableStateOf<IntSize?>(null) }

            // Image size is read off the main thread; videos have no size shown
            LaunchedEffect(attachedMedia.filename) {
                // Keying the effect on filename restarts the lookup when a different file is
                // shown.
                if (!attachedMedia.isVideo()) {
                    withContext(Dispatchers.IO) {
                        // The pair is read as width then height, so (1920, 1080) becomes
                        // IntSize(1920, 1080) and is later shown as "1920x1080".
                        val size = PlatformImageUtil.getImageSize(attachedMedia.fullPath())
                        if (size != null) {
                            imageSize = IntSize(size.first, size.second)
                        }
                    }
                }
            }

            // The preview box keeps a 16:9 ratio, and ContentScale.Fit letterboxes other shapes
            // inside it. For example, a 4:3 image in a box 320 dp wide and 180 dp tall is drawn at
            // 240x180 dp.
            Box(
                Modifier.fillMaxWidth().aspectRatio(16 / 9f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.1f))
            ) {
                // Videos are previewed from their thumbnail URI and images from the file URI. Both
                // use the caller's currentDescription, not the unsaved local text, as the
                // accessibility description.
                if (attachedMedia.isVideo()) {
                    AsyncImage(
                        model = attachedMedia.videoThumbnailFullPathUri,
                        contentDescription = currentDescription,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    AsyncImage(
                        model = attachedMedia.fullPathUri(),
                        contentDescription = currentDescription,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Fit
                    )
                }

                // The label sits in the top-left corner with a black shadow so it stays legible on
                // light images.
                imageSize?.let {
                    Text(
                        text = "${it.width}x${it.height}",
                        modifier = Modifier.align(Alignment.TopStart).padding(4.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            shadow = Shadow(color = Color.Black, offset = Offset(1f, 1f), blurRadius = 2f)
                        )
                    )
                }
            }

            OutlinedTextField(
                value = localText,
                onValueChange = {
                    // Description is limited to 100 characters
                    if (it.length <= 100) {
                        // Edits over the limit are dropped whole, not truncated. With 98
                        // characters, typing one more gives 99 and is accepted, but pasting five
                        // more would give 103, so the text is left unchanged and the callback is
                        // not called.
                        localText = it
                        // The caller gets exactly the accepted text, so when it passes that back,
                        // the resync effect finds nothing to change.
                        onDescriptionChange(it)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
                label = {
                    Text(stringResource(Res.string.image_description_label), color = theme.bodyTextColor.toColor.copy(alpha = 0.7f))
                },
                placeholder = {
                    Text(stringResource(Res.string.image_description_placeholder), color = theme.bodyTextColor.toColor.copy(alpha = 0.5f))
                },
                maxLines = 5,
                minLines = 3,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = theme.bodyTextColor.toColor.copy(alpha = 0.5f),
                    unfocusedBorderColor = theme.bodyTextColor.toColor.copy(alpha = 0.3f)
                )
            )

            // The counter reads localText, so it updates on each accepted edit, for example
            // "42/100". Typed edits keep it at or below 100, while text set from
            // currentDescription is not checked against that limit.
            Text(
                text = "${localText.length}/100",
                modifier = Modifier.align(Alignment.End),
                style = TextStyle(color = theme.bodyTextColor.toColor.copy(alpha = 0.6f), fontSize = 12.sp)
            )
        }
    }
}
