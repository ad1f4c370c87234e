package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.picker.CameraPickerHelper
import com.fennoria.publish_common.picker.CameraResult
import com.fennoria.publish_common.picker.VideoConstraints
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_common.ui.AttachedMediaMenuAction
import org.koin.core.component.KoinComponent as a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.get

/**
 * Holds the compose screen state in _uiState. Every change goes through update so that concurrent
 * coroutines do not lose each other's writes.
 */
class MisskeyPublishViewModel : ViewModel(), a_2 {

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    // プレビュー表示
    private val publishSequenceDialogPresenter: PublishSequenceDialogPresenter = get()
    private val imageViewerPresenter: ImageViewerPresenter = get()
    private val videoPlayerPresenter: VideoPlayerPresenter = get()

    fun showImagePreview(index: Int) {
        // An index outside the list is ignored, with no viewer opened.
        val target = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val imageViewerMediaParam = ImageViewerMediaParam(target.fullPathUri())
        imageViewerPresenter.show(imageViewerMediaParam)
    }

    fun showMoreOptions() {
        _uiState.update {
            it.copy(
                showMoreOptionsDialog = true,
            )
        }
    }

    fun showPreview(
        onInitMediaPreprocessorState: () -> Unit,
        dismissOnClick: () -> Unit,
        onPostedClick: () -> Unit
    ) {
        // Captured now so the preview uses the text as it was when the user asked, even if it is
        // edited while loading runs.
        val contentBody = _uiState.value.contentBody
        if (isContentOrAttachedMediaEmpty()) {
            // 本文も添付メディアも空の場合は、スナックバーメッセージ表示して終了
            viewModelScope.launch {
                _uiState.update { it.copy(snackBarMessage = TextValue(getString(Res.string.tw_compose_empty_content))) }
            }
            return
        }

        // Only a negative count is refused. Exactly zero remaining characters may still be posted.
        if (_uiState.value.remainingChars < 0) {
            // 残り文字数がマイナスの場合は、スナックバーメッセージ表示して終了
            viewModelScope.launch {
                _uiState.update {
                    val textMessage = getString(Res.string.account_form_IncorrectPassword, it.maxLength)
                    it.copy(snackBarMessage = TextValue(textMessage))
                }
            }
            return
        }

        // 投稿後のバナー広告を表示するかどうか
        val processingImageVisible =
            TPConfig2.alwaysShowAfterComposedBannerAd.value || eventBus2.editionWithPlanState.value.value.hasAds

        // Clears any earlier snackbar message so it is not shown again over the loading dialog,
        // and marks processing before the dialog opens.
        _uiState.update { it.copy(snackBarMessage = null, processingImageVisible = true) }
        publishSequenceDialogPresenter.showLoading(
            processingImageVisible,
            dismissOnClick,
            AttachedMediaMenuAction(viewModel = this, onPostedClick = onPostedClick)
        )
        // The loading dialog is already shown above. This coroutine does the slow work and
        // replaces it with the preview.
        viewModelScope.launch {
            showPreviewAfterLoading(
                contentBody = contentBody,
                onInitMediaPreprocessorState = onInitMediaPreprocessorState,
                dismissOnClick = dismissOnClick,
                onPostedClick = onPostedClick,
                processingImageVisible = processingImageVisible
            )
        }
    }

    fun showVideoPreview(index: Int) {
        // An index outside the list is ignored, with no player opened.
        val target = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val param = CmpMoviePlayerData(
            filePath = target.fullPathUri(),
            mimeType = "",
            serviceType = ServiceType.Misskey,
        )
        videoPlayerPresenter.show(param)
    }

    /**
     * カメラで撮影して選択
     *
     * 1. カメラアプリが起動して撮影（takePicture）
     * 2. 成功時は AttachedMedia を追加して uiState を更新
     */
    suspend fun takePicture() {
        logger.d { "takePicture" }

        val currentMedias = _uiState.value.attachedMedias
        // Checked before the camera opens so the user is not asked to shoot something that cannot
        // be attached. 16 attached items are already refused here.
        if (currentMedias.size >= 16) {
            emitSnackBarMessage(getString(Res.string.mk_timeline_reaction_add_failed))
            return
        }

        val result = CameraPickerHelper.takePicture()

        when (result) {
            is CameraResult.Success -> {
                logger.d { "takePicture: success, path=${result.media.fullPathUri()}" }

                // AttachedMedia を追加（最大16件）
                val newMedias = (_uiState.value.attachedMedias + result.media).takeLast(16)
                _uiState.update { it.copy(attachedMedias = newMedias) }
            }
            is CameraResult.Cancel -> {
                // ユーザーキャンセル時は何もしない
            }
            is CameraResult.VideoTooLarge -> {
                // 何もしない
            }
            is CameraResult.Error -> {
                logger.ee(result.exception)
                // A null exception message is passed as an empty string, so the format argument is
                // always filled.
                emitSnackBarMessage(getString(Res.string.tw_compose_camera_error, result.exception.message ?: ""))
            }
        }
    }

    /**
     * カメラで動画を撮影して選択
     *
     * 1. カメラアプリが起動して動画を撮影（takeVideo）、最大サイズ250MB
     * 2. 成功時は AttachedMedia を追加して uiState を更新
     */
    suspend fun takeVideo() {
        logger.d { "takeVideo" }

        val currentMedias = _uiState.value.attachedMedias
        if (currentMedias.size >= 16) {
            emitSnackBarMessage(getString(Res.string.mk_timeline_reaction_add_failed))
            return
        }

        // Misskey の動画制約: 250MB
        val constraints = VideoConstraints(
            maxSizeBytes = 250L * 1000L * 1000L  // 250MB
        )

        val result = CameraPickerHelper.takeVideo(constraints)

        when (result) {
            is CameraResult.Success -> {
                logger.d { "takeVideo: success, path=${result.media.fullPathUri()}" }

                // AttachedMedia を追加（最大16件）
                val newMedias = (_uiState.value.attachedMedias + result.media).takeLast(16)
                _uiState.update { it.copy(attachedMedias = newMedias) }
            }
            is CameraResult.Cancel -> {
                // ユーザーキャンセル時は何もしない
            }
            is CameraResult.VideoTooLarge -> {
                // 動画サイズ超過
                emitSnackBarMessage(getString(Res.string.tw_compose_video_too_large, result.maxSizeMB))
            }
            is CameraResult.Error -> {
                logger.ee(result.exception)
                emitSnackBarMessage(getString(Res.string.tw_compose_video_error))
            }
        }
    }
}
