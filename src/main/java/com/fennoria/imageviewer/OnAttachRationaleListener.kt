package com.fennoria.imageviewer

import permissions.dispatcher.PermissionRequest

/**
 * 外部ストレージ権限の説明表示
 */
@Suppress("FunctionName")
internal fun ImageViewerFragment.OnAttachRationaleListener() =
    { request: PermissionRequest -> showRationaleForExternalStorage(request) }
