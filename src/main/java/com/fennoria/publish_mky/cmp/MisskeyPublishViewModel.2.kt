package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.ads.w83
import com.fennoria.publish_common.ui.DraftListPresenter
import com.fennoria.publish_mst.downloader.EditFileDownloader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.downloading_media

class MisskeyPublishViewModel : ViewModel(), KoinComponent {
    private val _uiState = MutableStateFlow(UiState())

    /**
     * Download edit media and attach to the post
     *
     * 実装内容:
     * 1. 編集メディアURLリストから各ファイルをダウンロード
     * 2. AttachedMediaリストを作成
     * 3. _uiState.attachedMediasにセット
     *
     * @param mediaUrlsJson 編集メディアURLリスト (JSON形式)
     * @param mediaDescriptionsJson メディア説明リスト (JSON形式、null可)
     */
    private suspend fun downloadAndAttachEditMedia(
        mediaUrlsJson: String,
        mediaDescriptionsJson: String?,
    ) {
        logger.dd {
            "downloadAndAttachEditMedia: urlsJson=${mediaUrlsJson.take(100)}, descriptionsJson=${mediaDescriptionsJson?.take(100)}"
        }

        try {
            // JSONをリストにデコード
            val mediaUrls = Json.decodeFromString<List<String>>(mediaUrlsJson)
            // A literal JSON "null" decodes to a null list here, the same as passing no
            // descriptions at all.
            val mediaDescriptions =
                mediaDescriptionsJson?.let {
                    Json.decodeFromString<List<String>?>(it)
                }

            // An empty URL list returns before loadingMessage is set, so the UI never shows a
            // downloading state.
            if (mediaUrls.isEmpty()) {
                logger.dd { "No media URLs to download" }
                return
            }

            logger.dd { "Downloading ${mediaUrls.size} media files..." }

            // ダウンロード開始をUIに通知
            withContext(Dispatchers.Main) {
                // The label is set on the main dispatcher before the download starts, so it shows
                // for the whole download.
                _uiState.update { it.copy(loadingMessage = getString(Res.string.downloading_media)) }
            }

            // ダウンローダーを作成
            val fileDownloader = EditFileDownloader2(logger)

            // 各URLをダウンロードしてAttachedMediaを作成
            val newAttachedMedias =
                fileDownloader.downloadAndCreateAttachedMedia(
                    mediaUrls = mediaUrls,
                    mediaDescriptions = mediaDescriptions,
                )

            // UIStateを更新
            withContext(Dispatchers.Main) {
                // Replaces attachedMedias as a whole rather than appending, so any media attached
                // before this call is dropped.
                _uiState.update {
                    it.copy(
                        attachedMedias = newAttachedMedias,
                        loadingMessage = null,
                    )
                }
            }

            logger.dd { "Successfully attached ${newAttachedMedias.size} media files" }
        } catch (e: Exception) {
            // Decode errors and download errors both land here. Clearing loadingMessage keeps the
            // UI from being stuck in the loading state, and attachedMedias keeps its previous
            // value.
            logger.e { "Failed to download and attach media: ${e.message}" }
            withContext(Dispatchers.Main) {
                _uiState.update {
                    it.copy(loadingMessage = null)
                }

                emitSnackBarMessage("\u30e1\u30c7\u30a3\u30a2\u306e\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u306b\u5931\u6557\u3057\u307e\u3057\u305f: ${e.message}")
            }
        }
    }

    private val draftListPresenter by lazy { DraftListPresenter(logger) }
    private val draftManager by lazy { MisskeyDraftManager(logger) }
    private val eventLogDataStore by lazy { w83.i(logger) }

    /**
     * 編集画像の説明文を更新
     *
     * @param index 編集する画像のインデックス
     * @param description 説明文
     */
    private fun updateEditingImageDescription(
        index: Int,
        description: String,
    ) {
        // Only records the pending edit. attachedMedias is not changed until
        // saveEditingImageDescription runs.
        _uiState.update {
            it.copy(
                editingImageIndex = index,
                editingImageDescription = description,
            )
        }
    }

    /**
     * 編集中の画像説明文を保存
     */
    private fun saveEditingImageDescription() {
        val index = _uiState.value.editingImageIndex
        val description = _uiState.value.editingImageDescription

        // A null index means no description edit is open, so nothing is saved and the editing
        // fields keep their values.
        if (index != null) {
            val updatedMedias =
                _uiState.value.attachedMedias
                    .toMutableList()
            // Throws IndexOutOfBoundsException if the list shrank after editingImageIndex was set,
            // for example when a media item was removed while its description was being edited.
            updatedMedias[index] = updatedMedias[index].copy(description = description)

            // Resetting editingImageIndex to null and the description to "" closes the edit, so a
            // repeated save does nothing.
            _uiState.update {
                it.copy(
                    attachedMedias = updatedMedias,
                    editingImageIndex = null,
                    editingImageDescription = "",
                )
            }
        }
    }
}
