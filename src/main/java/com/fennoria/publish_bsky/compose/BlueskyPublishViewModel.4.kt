package com.fennoria.publish_bsky.compose

import androidx.lifecycle.ViewModel
import com.fennoria.core.PlatformUtil
import com.fennoria.publish_bsky.model.PostLanguages
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.ensurePermission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.image_limit_reached
import resources.image_picker_unavailable
import resources.image_selection_failed
import resources.video_already_attached
import text.TextValue

class BlueskyPublishViewModel(
) : ViewModel(), KoinComponent {

    private val _uiState = MutableStateFlow(UiState())

    private suspend fun selectImagesInternal(
        pickMedia: suspend (MediaPicker, Int) -> List<AttachedMedia>,
    ) {
        // A video and images are exclusive. The video check runs first, so it decides the message
        // when both rules apply.
        if (_uiState.value.hasAttachedVideo) {
            _uiState.update { it.copy(snackbarMessage = TextValue(getString(Res.string.video_already_attached))) }
            return
        }
        if (!_uiState.value.canAddMoreImages) {
            _uiState.update { it.copy(snackbarMessage = TextValue(getString(Res.string.image_limit_reached))) }
            return
        }

        try {
            val factory = MediaPickerFactory()
            val permissionManager = factory.createPermissionManager()
            val granted = permissionManager.ensurePermission { message, showSettings ->
                _uiState.update { state ->
                    state.copy(
                        snackbarMessage = message?.let { TextValue(it) },
                        showAppSettingsAction = showSettings,
                    )
                }
            }
            // The permission callback has already shown any message or settings action, so a
            // denial returns quietly.
            if (!granted) {
                return
            }

            val picker = factory.create()
            if (!picker.isAvailable()) {
                _uiState.update { it.copy(snackbarMessage = TextValue(getString(Res.string.image_picker_unavailable))) }
                return
            }

            // Always allow picking at least one image
            val maxSelectCount = (4 - _uiState.value.attachedMedias.size).coerceAtLeast(1)
            logger.dd { "Opening image picker: maxSelectCount=$maxSelectCount" }
            // The old snackbar is cleared and isPickingImages is set before the suspending picker
            // call, so the UI reflects the open picker while it waits.
            _uiState.update { it.copy(snackbarMessage = null, isPickingImages = true) }

            val selected = pickMedia(picker, maxSelectCount)
            // isPickingImages is reset whether or not anything was chosen. The catch block resets
            // it too when the picker throws.
            _uiState.update { it.copy(isPickingImages = false) }
            if (selected.isNotEmpty()) {
                logger.dd { "Selected ${selected.size} images" }
                addImages(selected)
            } else {
                logger.dd { "No images selected" }
            }
        } catch (e: Exception) {
            logger.ee(e)
            _uiState.update {
                it.copy(
                    snackbarMessage = TextValue(getString(Res.string.image_selection_failed, e.message ?: "")),
                    isPickingImages = false,
                )
            }
        }
    }

    // ------- private helpers
    private fun setDefaultLanguage() {
        val defaultLanguageCode = PlatformUtil.defaultLanguageCode
        logger.dd { "デバイスの言語コード: $defaultLanguageCode" }

        val availableLanguages = PostLanguages.availableLanguages
        // The default is set only when the device code matches a supported language, otherwise the
        // selection is left as it was.
        if (availableLanguages.any { it.code == defaultLanguageCode }) {
            while (true) {
                val current = _uiState.value
                val updated = current.copy(selectedLanguageCode = defaultLanguageCode)
                // This retries until the copy is made from the latest state, so a concurrent
                // update to other fields is not overwritten. It only sets selectedLanguageCode.
                if (_uiState.compareAndSet(current, updated)) break
            }
            logger.dd { "デフォルト言語を設定: $defaultLanguageCode" }
        } else {
            logger.dd { "デバイスの言語コード[${defaultLanguageCode}]はサポートされていないため、デフォルト言語は未設定" }
        }
    }

}
