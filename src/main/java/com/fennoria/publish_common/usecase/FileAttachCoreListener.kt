/*
 * Callbacks that report attachment list changes, load progress, load completion and errors.
 */
package com.fennoria.publish_common.usecase

interface FileAttachCoreListener {
    fun onAttachedFilesChanged()
    fun onFileLoadProgress(filePath: String?)
    fun onFileLoadComplete()
    fun onError(title: String?, message: String)
}
