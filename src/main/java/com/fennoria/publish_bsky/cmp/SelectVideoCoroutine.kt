/*
 * Lets the user attach one video to a Bluesky post draft kept in the view model's shared _uiState.
 * Steps run in a fixed order: attachment checks, the permission request through ensurePermission,
 * the platform picker, size and duration checks on the picked file, then storing the video in
 * attachedMedias. Each outcome is reported by copying a new snackbarMessage into _uiState.
 * Exceptions thrown inside the try block end in one catch that logs them and shows a generic
 * failure message.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.ensurePermission
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.video_already_attached
import resources.video_file_too_large
import resources.video_not_allowed_with_images
import resources.video_picker_unavailable
import resources.video_select_failed
import resources.video_too_long

internal class SelectVideoCoroutine(private val model: BlueskyPublishViewModel) {
    suspend fun run() {
        // Attached media without a video is refused here, so the check below only sees an empty
        // list or one that already holds a video.
        if (model._uiState.value.attachedMedias.isNotEmpty()) {
            if (!model._uiState.value.hasAttachedVideo) {
                model._uiState.update {
                    // 画像が添付済みの場合は動画添付不可
                    it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_not_allowed_with_images)))
                }
                return
            }
        }
        if (model._uiState.value.hasAttachedVideo) {
            model._uiState.update {
                // 動画が添付済みの場合は複数の動画添付を行えない
                it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_already_attached)))
            }
            return
        }

        try {
            // パーミッションチェック
            val factory = MediaPickerFactory()
            val permissionManager = factory.createPermissionManager()
            // The callback clears the snackbar when error is null and sets needsMediaPermission so
            // the UI can offer the settings screen. A false result ends the run before any picker
            // is created.
            val granted = ensurePermission(permissionManager) { error, shouldOpenSettings ->
                model._uiState.update {
                    it.copy(
                        snackbarMessage = error?.let { message -> AnnotatedString(message) },
                        needsMediaPermission = shouldOpenSettings,
                    )
                }
            }
            if (!granted) return

            val mediaPicker = factory.create()
            if (mediaPicker.isAvailable) {
                model.logger.dd { "Opening video picker" }
                // Clearing snackbarMessage here keeps an earlier message from staying on screen
                // while the picker is open.
                model._uiState.update {
                    it.copy(
                        isImagePickerOpen = true,
                        snackbarMessage = null,
                    )
                }
                // Returns null when the user cancels; isImagePickerOpen stays true until this
                // returns.
                val result = mediaPicker.pickVideo()
                model._uiState.update {
                    it.copy(isImagePickerOpen = false)
                }
                // キャンセル処理
                if (result == null) {
                    model.logger.dd { "No video selected" }
                } else {
                    model.logger.dd { "Selected video: ${result.filename}" }

                    // 動画の検証
                    val videoFilePath = result.fullPath()
                    // Every failed check below deletes the picked file before returning, so a
                    // rejected video leaves nothing behind.
                    val videoUtil = com.fennoria.publish_common.util.VideoUtil
                    val fileSize = videoUtil.getFileSize(videoFilePath)
                    // The limit is counted in decimal bytes. For example, 104,857,600 bytes (100
                    // MiB) is rejected, and 100 is passed to the message as its format argument.
                    if (fileSize > 100_000_000L) { // 100MB制限（Bluesky）
                        model.logger.ww { "Video file too large: $fileSize bytes" }
                        videoUtil.deleteFile(videoFilePath)
                        model._uiState.update {
                            it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_file_too_large, 100)))
                        }
                        return
                    }

                    val duration = videoUtil.getVideoDuration(videoFilePath)
                    // The duration is in milliseconds, so the limit is 180,000. A 180,000 ms clip
                    // passes, while 180,001 ms is rejected.
                    if (duration > 3 * 60 * 1000) { // 3分制限（Bluesky）
                        model.logger.ww { "Video too long: ${duration}ms" }
                        videoUtil.deleteFile(videoFilePath)
                        model._uiState.update {
                            it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_too_long, 3)))
                        }
                        return
                    }

                    // 選択された動画を状態に設定
                    model._uiState.update {
                        // Earlier checks return whenever attachedMedias is non-empty, so replacing
                        // the list with listOf(result) loses nothing.
                        it.copy(attachedMedias = listOf(result))
                    }
                }
            } else {
                // No picker is opened and isImagePickerOpen is never set on this path, so only the
                // message changes.
                model._uiState.update {
                    it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_picker_unavailable)))
                }
            }
        } catch (e: Exception) {
            model.logger.ee(e)
            model._uiState.update {
                // isImagePickerOpen is reset here because an exception thrown by pickVideo skips the
                // reset after it.
                it.copy(isImagePickerOpen = false, snackbarMessage = AnnotatedString(getString(Res.string.video_select_failed)))
            }
        }
    }
}
