/*
 * The activity-result launchers are registered when the adapter is constructed. Under the Activity
 * Result API, that means the adapter must be built before the activity reaches STARTED. The
 * ViewModel callbacks start as no-ops: set them, then call initialize so the reset state reaches
 * the UI. FileAttachCore gets this adapter as its listener, and its events return through the
 * overrides at the end, mapped onto those callbacks. Loading runs in the lifecycle owner's
 * coroutine scope, so it stops when that lifecycle is destroyed.
 */
package com.fennoria.publish_cross.usecase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.Draft
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.usecase.FileAttachCore
import com.fennoria.publish_common.usecase.FileAttachCoreListener
import com.fennoria.publish_common.usecase.ImageEditDelegate
import java.util.Date
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import kotlin.time.Clock

/**
 * The cross-post screen's file attachments: FileAttachCore holds the files, this adapter picks them
 * with the system's file selector, edits images through ImageEditDelegate and reports loading,
 * progress, errors and list changes to the ViewModel's callbacks.
 */
class CrossPostFileAttachAdapter(
    private val activity: AppCompatActivity,
    private val lifecycleOwner: LifecycleOwner,
    photoAttachCountMax: Int,
    videoAttachCountMax: Int,
    private val logger: MyLogger,
) : FileAttachCoreListener {

    /**
     * Passing this makes the core's file events come back to the overrides below.
     */
    private val fileAttachCore = FileAttachCore(activity, photoAttachCountMax, videoAttachCountMax, logger, this)

    /**
     * Events arriving before a setter is called are dropped by these no-op defaults.
     */
    private var onLoadingStateChanged: (Boolean) -> Unit = {}
    private var onErrorMessageChanged: (String?) -> Unit = {}
    private var onProgressMessageChanged: (String?) -> Unit = {}
    private var onAttachedFilesChanged: () -> Unit = {}

    private val fileSelectionLauncher = activity.registerForActivityResult(StartActivityForResult()) { result ->
        handleFileSelection(result)
    }

    /**
     * Must be declared before imageEditDelegate. Properties initialize in order, and the delegate
     * would otherwise get a null launcher.
     */
    private val editPictureLauncher = activity.registerForActivityResult(StartActivityForResult()) { result ->
        handleEditPictureResult(result)
    }

    private val imageEditDelegate = ImageEditDelegate(activity, activity, logger, editPictureLauncher)

    /**
     * These read the core's current values on every access and keep no copies.
     */
    val attachedFiles: List<AttachedMedia> get() = fileAttachCore.attachedFiles
    val attachedFileCount: Int get() = fileAttachCore.attachedFileCount
    val canAttachMoreFile: Boolean get() = fileAttachCore.canAttachMoreFile()

    /**
     * Clears the error and progress messages and the loading flag. Call it after the setters, or
     * the reset goes nowhere.
     */
    fun initialize() {
        logger.dd { "initialize: photoAttachCountMax=${fileAttachCore.photoAttachCountMax}" }
        onErrorMessageChanged(null)
        onProgressMessageChanged(null)
        onLoadingStateChanged(false)
    }

    fun setOnLoadingStateChanged(callback: (Boolean) -> Unit) {
        onLoadingStateChanged = callback
    }

    fun setOnErrorMessageChanged(callback: (String?) -> Unit) {
        onErrorMessageChanged = callback
    }

    fun setOnProgressMessageChanged(callback: (String?) -> Unit) {
        onProgressMessageChanged = callback
    }

    fun setOnAttachedFilesChanged(callback: () -> Unit) {
        onAttachedFilesChanged = callback
    }

    fun showFileSelector() {
        if (!canAttachMoreFile) {
            logger.ww("no more files can be attached")
            return
        }
        // Video is offered only when the core allows video attachments.
        val mimeTypes = if (fileAttachCore.allowAttachVideo) arrayOf("image/*", "video/*") else arrayOf("image/*")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // The broad type is narrowed by EXTRA_MIME_TYPES.
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        fileSelectionLauncher.launch(intent)
    }

    private fun handleFileSelection(result: ActivityResult) {
        val data = result.data
        // A cancelled or empty result attaches nothing.
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            logger.dd { "file selection cancelled" }
            return
        }
        val clipData = data.clipData
        // Several picked files arrive in clipData; a single one arrives in data.data.
        val uris = if (clipData != null) {
            List(clipData.itemCount) { clipData.getItemAt(it).uri }
        } else {
            listOfNotNull(data.data)
        }
        // Only as many files as there are free slots are taken.
        val freeCount = fileAttachCore.photoAttachCountMax - attachedFileCount
        // With photoAttachCountMax 4 and 1 file attached, at most 3 URIs are taken. If the count
        // is already at or over the max, none are taken.
        loadMediaFromUris(uris.take(freeCount.coerceAtLeast(0)).toTypedArray())
    }

    fun loadMediaFromUris(uris: Array<Uri>) {
        if (uris.isEmpty()) return
        lifecycleOwner.lifecycleScope.launch {
            // The finally block turns loading off even if loading throws or the coroutine is
            // cancelled.
            onLoadingStateChanged(true)
            try {
                fileAttachCore.loadMediaFromUri(uris)
            } finally {
                onLoadingStateChanged(false)
            }
        }
    }

    fun editImage(index: Int) {
        imageEditDelegate.editImage(index, attachedFiles)
    }

    private fun handleEditPictureResult(result: ActivityResult) {
        // The edited image replaces the file at the index ImageEditDelegate hands back.
        imageEditDelegate.handleEditResult(result, attachedFiles) { uri, index ->
            lifecycleOwner.lifecycleScope.launch {
                fileAttachCore.replaceImageFromUri(uri, index)
            }
        }
    }

    fun setDescription(index: Int, description: String) {
        // An index outside the list is ignored.
        val media = attachedFiles.getOrNull(index) ?: return
        // A new instance with a new update time, so that the changed item is told apart from the old one.
        fileAttachCore.replaceAttachedFile(
            index,
            media.copy(description = description, descriptionUpdatedTime = Clock.System.now().toEpochMilliseconds())
        )
    }

    fun moveFile(fromIndex: Int, toIndex: Int) = fileAttachCore.moveFile(fromIndex, toIndex)

    fun removeFileByIndex(index: Int) = fileAttachCore.cancelMediaSelectionByIndex(index)

    /**
     * A null index tells the core to remove every file.
     */
    fun removeAllFiles() = fileAttachCore.cancelMediaSelectionByIndex(null)

    fun restoreAttachedFiles(savedAttachedFiles: List<AttachedMedia>) = fileAttachCore.restoreAttachedFiles(savedAttachedFiles)

    /**
     * savedAt is epoch milliseconds, wrapped as a Date for the core.
     */
    fun saveImagesToDraft(draft: Draft, savedAt: Long) = fileAttachCore.saveImagesToDraft(draft, Date(savedAt))

    fun clearError() = onErrorMessageChanged(null)

    override fun onAttachedFilesChanged() = onAttachedFilesChanged.invoke()

    override fun onFileLoadProgress(filePath: String?) = onProgressMessageChanged(filePath)

    override fun onFileLoadComplete() = onProgressMessageChanged(null)

    /**
     * The title is dropped; only the message reaches the UI.
     */
    override fun onError(title: String?, message: String) = onErrorMessageChanged(message)
}

/**
 * The multiplatform screen's factory for the adapter; CrossPostScreen calls it only on iOS. On
 * Android, CrossPostActivity builds the adapter with its activity.
 */
fun createCrossPostFileAttachAdapter(photoAttachCountMax: Int, videoAttachCountMax: Int): CrossPostFileAttachAdapter =
    throw UnsupportedOperationException("CrossPostActivity creates the adapter on Android ($photoAttachCountMax, $videoAttachCountMax)")
