/*
 * Keeps the current media description edit request, including the caller's callbacks, in a state
 * flow, and Handle draws the edit dialog from it. showDialog replaces any open request. Confirm
 * runs the caller's onConfirm and then closes, while text edits go straight to the caller's
 * onDescriptionChange. Tapping the media opens an image viewer or a video player whose presenters
 * Handle creates and drives itself.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.media_description_confirm
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.publish_common.model.AttachedMedia
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun RowScope.renderMediaDescriptionEditText() {
    // White on the confirm button's colour, not the theme default.
    Text(
        text = stringResource(Res.string.media_description_confirm),
        color = Color.White,
    )
}

internal class MediaDescriptionEditPresenter {
    /**
     * Null means no dialog; otherwise it holds everything the dialog needs, callbacks included.
     */
    private val _dialogState = MutableStateFlow<MediaDescriptionEditDialogState?>(null)

    fun showDialog(
        media: AttachedMedia,
        description: String,
        altTextMaxLength: Int,
        onDescriptionChange: (String) -> Unit,
        onConfirm: () -> Unit,
    ) {
        // The presenter keeps the description only as given here; later edits are passed only to
        // onDescriptionChange.
        _dialogState.value =
            MediaDescriptionEditDialogState(
                attachedMedia = media,
                currentDescription = description,
                altTextMaxLength = altTextMaxLength,
                onDescriptionChange = onDescriptionChange,
                onConfirm = onConfirm,
            )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme

        // ImageViewer/VideoPlayer driven by presenter
        val imageViewerPresenter = remember { mutableStateOf(ImageViewerPresenter()) }
        val videoPlayerPresenter = remember { mutableStateOf(VideoPlayerPresenter()) }

        dialogState?.let { state ->
            MediaDescriptionEditDialog(
                media = state.attachedMedia,
                currentDescription = state.currentDescription,
                maxLength = state.altTextMaxLength,
                onDescriptionChange = state.onDescriptionChange,
                onConfirm = {
                    state.onConfirm()
                    dismissDialog()
                },
                onDismiss = { dismissDialog() },
                onImageClick = { imageUrl -> imageViewerPresenter.value.show(ImageViewerMediaParam(listOf(imageUrl), browseUrl = imageUrl)) },
                onVideoClick = { videoUrl ->
                    videoPlayerPresenter.value.show(
                        CmpMoviePlayerData(videoUrl, "", service = ServiceType.Bluesky),
                    )
                },
                theme = theme,
            )
        }
        // Called whether or not the edit dialog is open, so only the viewers' own state decides
        // whether they show.
        imageViewerPresenter.value.Handle()
        videoPlayerPresenter.value.Handle()
    }
}
