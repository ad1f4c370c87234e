package com.fennoria.imageviewer

/**
 * 外部ストレージ権限拒否時のアクション
 */
@Suppress("FunctionName")
internal fun ImageViewerFragment.OnAttachDeniedAction() =
    { showDeniedForExternalStorage() }
