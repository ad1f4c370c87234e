package com.fennoria.publish_common.ui

import com.fennoria.publish_common.model.AttachedMedia

/**
 * 画像代替テキスト編集ダイアログの表示状態を保持するデータクラス。
 * [ImageDescriptionEditPresenter.showDialog] を呼ぶと [ImageDescriptionEditPresenter.Handle] から自動的にダイアログが表示される。
 */
data class ImageDescriptionEditDialogState(
    val attachedMedia: AttachedMedia,
    val currentDescription: String,
    val onDescriptionChange: (String) -> Unit,
    val onConfirm: () -> Unit
)
