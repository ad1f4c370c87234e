package com.fennoria.publish_bsky.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.picker.CameraPickerHelper
import com.fennoria.publish_common.picker.CameraResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.PublishStrings
import resources.SharedStrings
import vs.p0_2

class BlueskyPublishViewModel : ViewModel(), et.a_2 {

    /**
     * All three presenters share viewModelScope, so their work is cancelled when the ViewModel is
     * cleared.
     */
    private val threadgateSelectDialogPresenter = ThreadgateSelectDialogPresenter(viewModelScope)
    private val sensitiveSelectDialogPresenter = SensitiveSelectDialogPresenter(viewModelScope)
    private val videoPlayerPresenter = VideoPlayerPresenter(viewModelScope)

    private val _uiState = MutableStateFlow(UiState())

    /** Sensitive select dialog を表示します. */
    fun showSensitiveSelectDialog() {
        // The callback writes through update, so the selection is merged into the latest state and
        // not into the state captured when the dialog opened.
        sensitiveSelectDialogPresenter.showDialog(
            initial = _uiState.value.sensitiveType,
        ) { selected -> _uiState.update { it.copy(sensitiveType = selected) } }
    }

    /** Threadgate select dialog を表示します. */
    fun showThreadgateSelectDialog() {
        // ルート投稿以外では threadgate を変更できない
        if (_uiState.value.replyToUri != null) {
            logger.dd { "showThreadgateSelectDialog: non-root post, threadgate change not allowed" }
            return
        }
        threadgateSelectDialogPresenter.showDialog(
            initial = _uiState.value.threadgateValue,
        ) { selected -> _uiState.update { it.copy(threadgateValue = selected) } }
    }

    /** Opens the video preview overlay for the media at [index]. */
    fun showVideoPreview(index: Int) {
        // An index outside attachedMedias opens no preview instead of throwing.
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        videoPlayerPresenter.show(
            CmpMoviePlayerData(
                videoUri = media.fullPathUri(),
                authorScreenName = "",
                serviceType = ServiceType.Bluesky,
            )
        )
    }

    /**
     * カメラで写真を撮影して添付する.
     *
     * 動画添付済み、またはこれ以上画像を追加できない場合はメッセージを表示して終了する.
     * CameraPickerHelper 経由でキャプチャし、撮影した画像を添付する.
     */
    fun takePicture() {
        viewModelScope.launch {
            when {
                _uiState.value.hasAttachedVideo -> {
                    _uiState.update { it.copy(message = k3.b_2(p0_2.a(PublishStrings.videoAlreadyAttached))) }
                }

                // Checked only after the video case, so a prompt with a video attached always
                // reports the video conflict rather than the image limit.
                !_uiState.value.canAddMoreImages -> {
                    // これ以上画像を追加できない場合はメッセージを表示して終了（カメラ呼び出しは行わない）
                    _uiState.update { it.copy(message = k3.b_2(p0_2.a(PublishStrings.imageLimitReached))) }
                }

                else -> {
                    // Suspends until the camera returns; the limit checks ran before capture, so
                    // the state may have changed while the camera was open.
                    when (val result = CameraPickerHelper.takePicture()) {
                        is CameraResult.Success -> {
                            logger.dd { "Captured photo: ${result.media.filename}" }
                            addImages(listOf(result.media))
                        }
                        is CameraResult.Error -> {
                            // A failed capture is logged and shown to the user with the exception
                            // message, or an empty argument when that message is null.
                            logger.ee(result.exception)
                            _uiState.update {
                                it.copy(
                                    message = k3.b_2(
                                        p0_2.b(SharedStrings.cameraErrorFormat, arrayOf<Any>(result.exception.message ?: ""))
                                    )
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

}
