/*
 * Lets the user choose images in the system photo picker and copies up to maxCount of them into
 * app-internal storage as attached-media entries. The companion holds one launcher and one pending
 * deferred, shared by all instances. initializeLauncher must run with an activity before
 * pickImages is called. pickImages creates the deferred, launches the picker and suspends until
 * the launcher callback completes it. The returned URIs are then copied on the IO dispatcher, and
 * failed copies are dropped from the result.
 */
package com.fennoria.publish_common.picker

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.fennoria.core.util.StorageUtil2
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.time.Clock

class ImagePicker {
    private val logger = MyLogger("ImagePicker")

    companion object {
        private var pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
        // Holds the pick currently awaiting a result: pickImages sets it, and the launcher
        // callback completes and clears it.
        private var selectionDeferred: CompletableDeferred<List<Uri>>? = null
        fun initializeLauncher(activity: ComponentActivity) {
            pickMultipleMedia = activity.registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia()
            ) { uris ->
                // Hand the picked URIs to the waiting pickImages() call
                selectionDeferred?.complete(uris)
                // Cleared after completion so the next pickImages call waits on a fresh deferred.
                selectionDeferred = null
            }
        }
    }

    // Always available on Android
    fun isAvailable(): Boolean = true

    /**
     * Returns an empty list when media permission is missing or nothing is chosen, and throws if
     * initializeLauncher has not run.
     */
    suspend fun pickImages(maxCount: Int): List<AttachedMedia>? {
        logger.dd { "pickImages: maxCount=$maxCount" }
        val mediaPermissionManager = MediaPermissionManager()

        if (!mediaPermissionManager.hasPermission()) {
            logger.ww { "No media permission" }
            return emptyList()
        }

        // Created before the launcher check, so the failure path below has to clear it again.
        selectionDeferred = CompletableDeferred()

        // ActivityContractを使って画像を選択
        val pickMultiple = pickMultipleMedia ?: run {
            logger.ee { "pickMultipleMedia is not initialized. Call ImagePicker.initializeLauncher() in Activity.onCreate()" }
            selectionDeferred = null
            error("ImagePicker not properly initialized. Call ImagePicker.initializeLauncher() in Activity.onCreate()")
        }

        // Show the Android system Photo Picker
        pickMultiple.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
        )

        // Suspends until the launcher callback delivers the picker's URI list.
        val uris = selectionDeferred!!.await()
        if (uris.isEmpty()) {
            logger.dd { "No images selected" }
            return emptyList()
        }

        // 画像数を制限
        val limitedUris = uris.take(maxCount)
        logger.dd { "Selected ${limitedUris.size} images (from ${uris.size})" }

        // mapIndexedNotNull skips null copy results, so the list can be shorter than limitedUris;
        // the index keeps filenames distinct within one millisecond.
        return withContext(Dispatchers.IO) {
            limitedUris
                .mapIndexedNotNull { index, uri ->
                    copyImageToInternalStorage(uri, index)
                }
        }
    }

    private fun copyImageToInternalStorage(
        uri: Uri,
        index: Int,
    ): AttachedMedia? {
        val context = MyContext.getContext()
        return try {
            // Yields names such as "<epoch millis>_0.png", where the suffix is the URI's position
            // in limitedUris.
            val filename = "${Clock.System.now().toEpochMilliseconds()}_$index.${getImageExtension(context, uri)}"

            logger.dd { "Copying image: uri=$uri, filename=$filename" }

            val internalPath = StorageUtil2.makeInternalDataFileFullPath(filename)
            val internalFile = File(internalPath)

            // A null stream from the resolver yields null, and that image is skipped.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            // Both streams are closed by use, and success is copyFile's Boolean result.
            val success =
                inputStream.use { input ->
                    FileOutputStream(internalFile).use { output ->
                        IOUtil.copyFile(input, output)
                    }
                }

            if (success) {
                logger.dd { "Image copied: $internalPath" }
                AttachedMedia(filename)
            } else {
                logger.ee { "Failed to copy image" }
                null
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * Checks the resolver MIME type first, then the path suffix; an unknown type, including a
     * ".jpg" path, falls back to "jpg", and a null type with path "a.PNG" gives "png".
     */
    private fun getImageExtension(
        context: Context,
        uri: Uri,
    ): String {
        val mimeType = context.contentResolver.getType(uri)
        return when {
            mimeType == "image/jpeg" -> "jpg"
            mimeType == "image/png" -> "png"
            mimeType == "image/gif" -> "gif"
            mimeType == "image/webp" -> "webp"
            uri.path.orEmpty().endsWith(".png", ignoreCase = true) -> "png"
            uri.path.orEmpty().endsWith(".gif", ignoreCase = true) -> "gif"
            uri.path.orEmpty().endsWith(".webp", ignoreCase = true) -> "webp"
            else -> "jpg"
        }
    }
}
