/*
 * Bundles everything a media alt-text editing dialog needs: the media, its text, the length limit,
 * and callbacks for edits and confirmation.
 */
package com.fennoria.publish_common.ui

import com.fennoria.publish_common.model.AttachedMedia

data class MediaDescriptionEditDialogState(
    // 現在編集中のAttachedMediaデータ
    val attachedMedia: AttachedMedia,
    // 現在の説明文
    val currentDescription: String,
    // 代替テキストの最大長
    val altTextMaxLength: Int,
    // 説明文変更時コールバック
    val onDescriptionChange: (String) -> Unit,
    // 確定時コールバック
    val onConfirm: () -> Unit,
)
