package com.fennoria.imageviewer

/**
 * 外部ストレージ権限拒否（今後確認しない）時のアクション
 */
@Suppress("FunctionName")
internal fun ImageViewerFragment.OnAttachNeverAskAction() =
    { showNeverAskForExternalStorage() }
