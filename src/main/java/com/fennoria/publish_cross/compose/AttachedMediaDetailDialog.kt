/*
 * Shows a full-screen overlay that fades in and out and pages sideways through the image items of
 * an attached-media list. It has a counter with delete and close buttons on top and a description
 * editor below. The public entry point handles back presses and the fade around the content. The
 * content drops videos and keeps a pager over the remaining images. Delete and description
 * callbacks take the pager's current page, map it back to a position in the unfiltered list with
 * indexOf, and pass that position to the caller.
 */
package com.fennoria.publish_cross.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.clickableNoRipple
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_cross.generated.resources.Res
import com.fennoria.publish_cross.generated.resources.cross_post_attach_cd
import org.jetbrains.compose.resources.stringResource

/**
 * 添付画像の詳細表示・編集ダイアログ（多画像対応：左右スワイプでページャー切替）
 */
@Composable
fun AttachedMediaDetailDialog(
    attachedMediaList: List<AttachedMedia>,
    initialIndex: Int = 0,
    onClose: () -> Unit,
    onDescriptionChanged: (Int, String) -> Unit,
    onDeleteMedia: (Int) -> Unit,
    visible: Boolean,
) {
    // The handler is enabled only while the overlay is visible, so when hidden, back presses go to
    // other handlers instead of being consumed here.
    BackHandler(enabled = visible) {
        onClose()
    }

    // AnimatedVisibility keeps the content composed during the fade-out, so the content still
    // renders with whatever list is passed while it fades.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ImagePreviewDialogContent(
            attachedMediaList = attachedMediaList,
            initialIndex = initialIndex,
            onClose = onClose,
            onDescriptionChanged = onDescriptionChanged,
            onDeleteMedia = onDeleteMedia,
        )
    }
}

@Composable
private fun ImagePreviewDialogContent(
    attachedMediaList: List<AttachedMedia>,
    initialIndex: Int,
    onClose: () -> Unit,
    onDescriptionChanged: (Int, String) -> Unit,
    onDeleteMedia: (Int) -> Unit,
) {
    val theme = Theme.currentTheme

    // 画像のみをリストアップ
    val imageList = attachedMediaList.filter { !it.isVideo() }
    // If every item is a video, there is nothing to page through. The overlay asks to close and
    // composes nothing, and onClose runs on each composition in which the list still has no
    // images.
    if (imageList.isEmpty()) {
        onClose()
        return
    }
    // initialIndex counts positions in the filtered image list, not in attachedMediaList, and
    // values at or past its size fall back to the first page. For example, three images with
    // initialIndex 5 open on page 0.
    val safeInitialIndex = if (initialIndex < imageList.size) initialIndex else 0
    // ページャー状態
    val pagerState = rememberPagerState(initialPage = safeInitialIndex) { imageList.size }

    // A dimmed backdrop covers the screen, and tapping it anywhere closes the overlay. zIndex 100
    // draws it above siblings with a lower zIndex in the same parent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.9f))
            .clickableNoRipple(onClick = onClose)
            .zIndex(100f)
    ) {
        // The system-bar and IME insets keep the header and panel out from under the status and
        // navigation bars, and lift the panel above the keyboard while the description is being
        // typed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars.union(WindowInsets.ime))
                // 内側のタップで背景のクリック(閉じる)が発火しないようにする
                .clickableNoRipple { }
        ) {
            // ヘッダー（画像カウンター表示付き）
            ImagePreviewTopBar(
                theme = theme,
                currentPage = pagerState.currentPage,
                imageCount = imageList.size,
                onClose = onClose,
                onDelete = {
                    // 元リスト内のインデックスに変換して通知
                    val originalIndex = attachedMediaList.indexOf(imageList[pagerState.currentPage])
                    if (originalIndex >= 0) {
                        // indexOf returns the first equal element, so if attachedMediaList holds
                        // two equal items, the first one's index is reported. Nothing is reported
                        // when the current image is not found.
                        onDeleteMedia(originalIndex)
                    }
                },
            )

            // 画像ページャー
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // The pager's page count comes from the lambda given to rememberPagerState, which
                // is imageList.size.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { page ->
                    val media = imageList[page]
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Tapping the image itself closes the overlay. Taps on the column's empty
                        // space are swallowed by its no-op click handler.
                        ImagePreviewContent(
                            media = media,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable { onClose() },
                        )
                    }
                }
            }

            // 編集パネル
            val currentMedia = imageList[pagerState.currentPage.coerceIn(0, imageList.lastIndex)]
            // The clamp keeps the index inside the list if it shrinks under the current page. For
            // example, deleting the last of three images while on page 2 leaves lastIndex 1. The
            // panel is keyed on the media passed here, so changing pages swaps its text.
            ImagePreviewBottomPanel(theme, currentMedia) { description ->
                val originalIndex = attachedMediaList.indexOf(imageList[pagerState.currentPage])
                // This is called on every accepted keystroke, so the parent receives each
                // intermediate description, not only a final value.
                if (originalIndex >= 0) {
                    onDescriptionChanged(originalIndex, description)
                }
            }
        }
    }
}

/**
 * The header row shows the zero-based page as a one-based counter. For example, page 0 of 3 images
 * reads "1 / 3".
 */
@Composable
private fun ImagePreviewTopBar(
    theme: Theme,
    currentPage: Int,
    imageCount: Int,
    onClose: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "${currentPage + 1} / $imageCount",
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )

        // The weighted spacer takes all free width, pushing the delete and close buttons to the
        // right edge.
        Spacer(modifier = Modifier.weight(1f))

        IconButton(
            onClick = onDelete,
            modifier = Modifier
                .size(40.dp)
                .background(TPColor.COLOR_BLACK_30.toColor, RoundedCornerShape(20.dp)),
        ) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                tint = Color.White,
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        IconButton(
            onClick = onClose,
            modifier = Modifier
                .size(40.dp)
                .background(TPColor.COLOR_BLACK_30.toColor, RoundedCornerShape(20.dp)),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}

/**
 * 個別画像プレビュー（ページャー内）
 */
@Composable
private fun ImagePreviewContent(
    media: AttachedMedia,
    modifier: Modifier = Modifier,
) {
    // memoryCacheKey sets the key under which Coil stores and looks up the decoded image in its
    // memory cache. Entries are therefore matched by coilCacheKey rather than by the full path.
    val context = LocalContext.current
    val request = ImageRequest.Builder(context)
        .data(media.fullPath())
        .memoryCacheKey(media.coilCacheKey)
        .build()
    // Accessibility text falls back to the filename when there is no description. ContentScale.Fit
    // shows the whole image scaled within the page.
    AsyncImage(
        model = request,
        contentDescription = media.description ?: media.filename,
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/**
 * 編集パネル（説明文入力）
 */
@Composable
private fun ImagePreviewBottomPanel(
    theme: Theme,
    media: AttachedMedia,
    onDescriptionChange: (String) -> Unit,
) {
    // The remember is keyed on media, so moving to another image resets the text to that item's
    // stored description, or an empty string when null. While the same item stays shown, typed
    // text is kept locally between recompositions.
    var description by remember(media) { mutableStateOf(media.description ?: "") }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.7f))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(Res.string.cross_post_attach_cd),
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )

        // Input longer than 1500 characters is rejected whole, not truncated. For example, 1490
        // characters plus a 20-character paste leaves the text unchanged and reports nothing.
        OutlinedTextField(
            value = description,
            onValueChange = { text ->
                if (text.length <= 1500) {
                    description = text
                    onDescriptionChange(text)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            placeholder = {
                Text(
                    text = stringResource(Res.string.cross_post_attach_cd),
                    color = Color.White.copy(alpha = 0.5f),
                )
            },
            singleLine = false,
            minLines = 2,
        )

        // The field rejects longer input, so the local text can only exceed 1500 when a stored
        // description was already longer. Such text shows in red, for example "1600/1500".
        Text(
            text = "${description.length}/1500",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            textAlign = TextAlign.End,
            style = TextStyle(
                color = if (description.length > 1500) Color.Red else Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
