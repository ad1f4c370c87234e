package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.publish_common.picker.CameraPickerHelper
import com.fennoria.publish_common.picker.CameraResult
import com.fennoria.publish_common.picker.VideoConstraints
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.bsky_video_not_with_image
import resources.bsky_video_too_large
import resources.bsky_video_too_long
import resources.error_occurred
import resources.video_and_image_cannot_attached_together

@Suppress("ComplexMethod")
class BlueskyPublishViewModel:
    ViewModel(),
    KoinComponent {

    @Suppress("LocalVariableName", "PropertyName")
    private val _uiState = MutableStateFlow(UiState())

    fun takeVideo() {
        viewModelScope.launch {
            // 画像が添付済みの場合は動画を追加できないのでメッセージを表示してreturnする
            if (_uiState.value.attachedMedias.isNotEmpty() && !_uiState.value.hasAttachedVideo) {
                // Reached only when media is attached and none of it is video, so a video would be
                // mixed with images; the message goes into initialText rather than a separate
                // error state.
                _uiState.update {
                    it.copy(initialText = AnnotatedString(getString(Res.string.bsky_video_not_with_image)))
                }
                return@launch
            }
            // 既にvideoがある場合もreturn
            if (_uiState.value.hasAttachedVideo) {
                // A post holds at most one video, so a second capture is refused with a message.
                _uiState.update {
                    it.copy(initialText = AnnotatedString(getString(Res.string.video_and_image_cannot_attached_together)))
                }
                return@launch
            }

            // Limits are passed to the picker, which reports VideoTooLarge or VideoTooLong instead
            // of returning the file; 100_000_000 bytes and 180_000 ms are 100MB and 3 minutes.
            val constraints = VideoConstraints(
                maxFileSize = 100_000_000,   // 100MB
                maxDurationMs = 180_000      // 3分
            )
            val result = CameraPickerHelper.takeVideo(constraints)
            when (result) {
                is CameraResult.Success -> {
                    logger.dd { "Captured video: ${result.media.filename}" }
                    // Success replaces the whole list with the one captured video, which holds
                    // because the checks above return whenever any media is already attached.
                    _uiState.update {
                        it.copy(attachedMedias = listOf(result.media))
                    }
                }

                is CameraResult.VideoTooLarge -> {
                    // The limit shown comes from the result, not from the constraints above.
                    _uiState.update {
                        it.copy(initialText = AnnotatedString(getString(Res.string.bsky_video_too_large, result.maxSizeMB)))
                    }
                }

                is CameraResult.VideoTooLong -> {
                    _uiState.update {
                        it.copy(initialText = AnnotatedString(getString(Res.string.bsky_video_too_long, result.maxDurationMinutes)))
                    }
                }

                is CameraResult.Error -> {
                    // The exception is logged, but the user sees only a generic message.
                    logger.ee(result.exception)
                    _uiState.update {
                        it.copy(initialText = AnnotatedString(getString(Res.string.error_occurred)))
                    }
                }

                else -> {
                    // その他の結果では何もしない
                }
            }
        }
    }

    fun toggleAttachedImageAreaVisibility() {
        _uiState.update {
            it.copy(showAttachedImageArea = !it.showAttachedImageArea)
        }
    }

    fun toggleReplyAreaVisibility() {
        _uiState.update {
            it.copy(showReplyArea = !it.showReplyArea)
        }
    }

    fun toggleShowRemainLength() {
        // The setting is stored in global config, so the UI state is rebuilt from it rather than
        // toggled here.
        TPConfig2.toggleShowRemainLength()
        reloadUIConfig()
    }

    fun updateDisableQuote(disableQuote: Boolean) {
        logger.dd { "disableQuote to $disableQuote" }
        _uiState.update {
            it.copy(disableQuote = disableQuote)
        }
    }

    fun updateLangs(langs: String) {
        logger.dd { "langs: $langs" }
        _uiState.update {
            it.copy(langs = langs)
        }
    }

    fun updateSensitiveType(type: BsSensitiveType) {
        logger.dd { "sensitiveType: $type" }
        _uiState.update {
            it.copy(selectedSensitiveType = type)
        }
    }

    fun updateTextFieldValue(textFieldValue: TextFieldValue) {
        // Both fields are set together so the plain inputText always matches the text field value.
        _uiState.update {
            it.copy(inputText = textFieldValue.text, text = textFieldValue)
        }
    }

}
