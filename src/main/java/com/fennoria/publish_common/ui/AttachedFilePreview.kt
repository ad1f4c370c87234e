/*
 * Shows attached media as a horizontal strip of thumbnail cards that can be reordered by dragging,
 * under a header with the file count and a remove-all button. AttachedFilePreview holds the
 * list-level state: the remove-all dialog flag and the reorderable list state. It passes each
 * item's position into the caller's callbacks, so indices refer to positions in attachedFiles as
 * last composed. AttachedFileItem keeps its own menu and remove-confirmation flags and picks
 * ImagePreview or VideoPreview by media type. A drag reports (from, to) through onMoveFile, and
 * the strip shows the new order only once the caller passes in a reordered list.
 */
package com.fennoria.publish_common.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.ImageByTPIcon2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.attached_files
import resources.cancel
import resources.ok
import resources.remove_all_files_message
import resources.remove_all_files_title
import resources.remove_file_message
import resources.remove_file_title
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun AttachedFilePreview(
    attachedFiles: List<AttachedMedia>,
    onRemoveFile: (Int) -> Unit,
    onRemoveAllFiles: () -> Unit,
    onPreviewImage: (Int) -> Unit,
    onEditDescription: (Int) -> Unit,
    onShowProperty: ((Int) -> Unit)?,
    onEditImage: ((Int) -> Unit)?,
    onMoveFile: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    onImageClick: ((Int) -> Unit)? = null,
) {
    // With no attachments nothing is drawn, not even the header or the dialog, so the caller can
    // always place this composable.
    if (attachedFiles.isEmpty()) {
        return
    }
    // The remove-all flag is remembered for this composable, so it survives recomposition but is
    // lost if the strip leaves composition.
    val showDialog = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count is appended to the localized label, so three attachments read as the label
            // followed by " (3)".
            val title = "${stringResource(Res.string.attached_files)} (${attachedFiles.size})"
            Text(
                text = title,
                color = Theme.currentTheme.systemTextColor.toColor,
                fontSize = 14.sp,
            )
            // The delete icon only raises the confirmation dialog; onRemoveAllFiles is not called
            // from here.
            IconButton(
                onClick = { showDialog.value = true },
                modifier = Modifier.size(32.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))

        val lazyListState = rememberLazyListState()
        // The library passes list item info for both ends of a move, so dragging the third card
        // onto the first reports from=2, to=0. Those lazy-list positions match attachedFiles
        // because the LazyRow holds nothing else.
        val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
            MyLog.ii("Reorder: from=" + from.index + ", to=" + to.index)
            onMoveFile(from.index, to.index)
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Filenames serve as LazyRow and reorder keys, and LazyRow requires keys to be unique,
            // so two attachments with the same filename can't be shown in one strip.
            itemsIndexed(attachedFiles, key = { _, file -> file.filename }) { index, file ->
                ReorderableItem(reorderableLazyListState, key = file.filename) { isDragging ->
                    val elevation by animateDpAsState(if (isDragging) 8.dp else 0.dp)
                    Surface(shadowElevation = elevation) {
                        AttachedFileItem(
                            index = index,
                            isAnyItemDragging = reorderableLazyListState.isAnyItemDragging,
                            isDragging = isDragging,
                            showDragHandle = attachedFiles.size >= 2,
                            media = file,
                            onRemoveFile = { onRemoveFile(index) },
                            onPreviewImage = { onPreviewImage(index) },
                            onEditDescription = { onEditDescription(index) },
                            onShowProperty = onShowProperty?.let { { it(index) } },
                            onEditImage = onEditImage?.let { { it(index) } },
                            onImageClick = onImageClick?.let { { it(index) } },
                            modifier = Modifier.width(120.dp),
                        )
                    }
                }
            }
        }
    }

    // The onDismiss lambda closes the dialog and calls onRemoveAllFiles. negativeAction only
    // closes it.
    if (showDialog.value) {
        FennoRiaDialog(
            visible = true,
            title = stringResource(Res.string.remove_all_files_title),
            content = buildAnnotatedString {
                append(stringResource(Res.string.remove_all_files_message))
            },
            onDismiss = {
                showDialog.value = false
                onRemoveAllFiles()
            },
            positiveText = stringResource(Res.string.ok),
            cancelable = true,
            negativeText = stringResource(Res.string.cancel),
            negativeAction = {
                showDialog.value = false
            },
        )
    }
}

/**
 * Each thumbnail card is an extension on ReorderableCollectionItemScope because
 * longPressDraggableHandle and draggableHandle exist only inside a ReorderableItem. Per-card state
 * lives here, and removal may go through a confirmation dialog depending on the description.
 */
@Composable
private fun ReorderableCollectionItemScope.AttachedFileItem(
    index: Int,
    isAnyItemDragging: Boolean,
    isDragging: Boolean,
    showDragHandle: Boolean,
    media: AttachedMedia,
    onRemoveFile: () -> Unit,
    onPreviewImage: () -> Unit,
    onEditDescription: () -> Unit,
    onShowProperty: (() -> Unit)?,
    onEditImage: (() -> Unit)?,
    onImageClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // This flag and showMenu belong to one card. They are keyed by position in the lazy item, so
    // they follow the item key rather than the index.
    val showRemoveConfirmDialog = remember { mutableStateOf(false) }
    val showMenu = remember { mutableStateOf(false) }

    // Without an image click handler, tapping the thumbnail opens the menu
    val onClick: () -> Unit = {
        if (onImageClick != null) {
            onImageClick()
        } else {
            showMenu.value = true
        }
    }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // While a card is being dragged its content gets a 30% primary-colour tint, which marks it
        // apart from its neighbours.
        val backgroundColor = if (isDragging) {
            MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
        } else {
            Color.Transparent
        }
        Box {
            Column(
                modifier = Modifier
                    .padding(4.dp)
                    .background(backgroundColor, RoundedCornerShape(4.dp))
                    .longPressDraggableHandle()
            ) {
                // aspectRatio(1f) makes the thumbnail square. With the caller's 120dp card width
                // and 4dp padding on each side, the square is about 112dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.1f))
                ) {
                    // Both previews get the same onClick, so video and image cards behave the same
                    // on tap.
                    if (media.isVideo()) {
                        VideoPreview(
                            media = media,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(onClick = onClick),
                        )
                    } else {
                        ImagePreview(
                            media = media,
                            isAnyItemDragging = isAnyItemDragging,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(onClick = onClick),
                        )
                    }
                    // For videos a 24dp mark is drawn centred over the preview, on top of whatever
                    // VideoPreview shows.
                    if (media.isVideo()) {
                        TPComposeUtil2.IconByTPIcon2(
                            icon = TPIcons2.VideoMarkNormal,
                            contentDescription = "Video",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(24.dp),
                            tint = Color.White
                        )
                    }
                    // The menu is composed in the thumbnail box on every pass, and showMenu
                    // controls whether it is visible. The dismiss lambda clears showMenu, and the
                    // item callbacks are passed through unchanged.
                    AttachedMediaClickMenu(
                        showMenu.value,
                        { showMenu.value = false },
                        media.isVideo(),
                        onPreviewImage,
                        onShowProperty,
                        onEditDescription,
                        onEditImage,
                        onRemoveFile,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The caption row shows text when there is a description or a drag handle. A
                    // description of "cat" becomes "ALT: cat", cut to one line with an ellipsis.
                    if (!media.description.isNullOrEmpty() || showDragHandle) {
                        val text = buildAnnotatedString {
                            if (!media.description.isNullOrEmpty()) {
                                append("ALT: " + media.description)
                            }
                            // length == 0 means no description was appended, so in debug mode the
                            // filename is shown small in parentheses instead.
                            if (TkConfig.debugMode && length == 0) {
                                withStyle(SpanStyle(color = Color.White, fontSize = 8.sp)) {
                                    append("(" + media.filename + ")")
                                }
                            }
                        }
                        Text(
                            text = text,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 4.dp),
                            color = Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.7f),
                            fontSize = 9.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else {
                        // Without text, the weighted spacer fills the row so the layout keeps its
                        // width and height.
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    // Unlike the long-press area, this handle starts a drag on direct press, and
                    // it is present only when showDragHandle is true.
                    if (showDragHandle) {
                        TPComposeUtil2.IconByTPIcon2(
                            icon = TPIcons2.DragIndicator,
                            contentDescription = null,
                            modifier = Modifier
                                .draggableHandle()
                                .size(16.dp),
                            tint = TPColor.COLOR_GRAY2.toColor
                        )
                    }
                }
            }

            // Files with a description are removed only after confirmation
            IconButton(
                onClick = {
                    if (!media.description.isNullOrEmpty()) {
                        // A card with a description asks for confirmation first, because removing
                        // it would also lose the written text.
                        showRemoveConfirmDialog.value = true
                    } else {
                        // A card without a description is removed at once with no dialog.
                        onRemoveFile()
                    }
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(24.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp)),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
    }

    // As with the list-level dialog, onDismiss removes the file and negativeAction only closes the
    // dialog.
    if (showRemoveConfirmDialog.value) {
        FennoRiaDialog(
            visible = true,
            title = stringResource(Res.string.remove_file_title),
            content = buildAnnotatedString {
                append(stringResource(Res.string.remove_file_message))
            },
            onDismiss = {
                showRemoveConfirmDialog.value = false
                onRemoveFile()
            },
            positiveText = stringResource(Res.string.ok),
            cancelable = true,
            negativeText = stringResource(Res.string.cancel),
            negativeAction = {
                showRemoveConfirmDialog.value = false
            },
        )
    }
}

@Composable
private fun ImagePreview(
    media: AttachedMedia,
    isAnyItemDragging: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The request loads from media.fullPath() and stores the decoded image in memory under
    // media.coilCacheKey rather than a key derived from the data. That key decides when a cached
    // bitmap is reused.
    val request = ImageRequest.Builder(context)
        .data(media.fullPath())
        .memoryCacheKey(media.coilCacheKey)
        .build()
    // Crop fills the square thumbnail by scaling and trimming, so non-square images lose their
    // edges.
    AsyncImage(
        model = request,
        contentDescription = media.filename,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun VideoPreview(
    media: AttachedMedia,
    modifier: Modifier = Modifier,
) {
    // Videos are not decoded. The preview is a black box with a centred 32dp video mark labelled
    // by the filename.
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            icon = TPIcons2.VideoMarkNormal,
            contentDescription = media.filename,
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
    }
}

@Composable
fun renderCloseIcon() {
    // Draws the close icon at a fixed 12dp as an image, with no tint and no content description.
    TPComposeUtil2.ImageByTPIcon2(TPIcons2.Close, null, Modifier.size(12.dp))
}

@Composable
fun renderTrashIcon() {
    // Draws the trash icon at 16dp, tinted with the palette colour COLOR_RED1.
    TPComposeUtil2.IconByTPIcon2(TPIcons2.Trash, null, Modifier.size(16.dp), TPColor.COLOR_RED1.toColor)
}
