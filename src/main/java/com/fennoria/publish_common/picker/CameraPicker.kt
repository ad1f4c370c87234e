/*
 * Captures a photo or video with the system camera and copies it into app-internal storage,
 * returning an AttachedMedia that holds only the new file name. initializeLauncher registers two
 * result launchers on an activity, and a lifecycle observer publishes them to companion-level
 * fields whenever that activity resumes. takePicture and takeVideo each store a fresh
 * CompletableDeferred, launch, and suspend on await until the registered callback completes it and
 * clears the field. Photos go to a temp file under the external files directory through a
 * FileProvider URI before being copied, while videos come back as a content URI and get a JPEG
 * thumbnail beside the copy.
 */
package com.fennoria.publish_common.picker

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fennoria.core.util.StorageUtil2
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import java.io.File
import java.io.FileOutputStream

/**
 * Instances hold only a logger; launchers, pending deferreds and the temp photo file live in the
 * companion object, so every instance shares them.
 */
class CameraPicker {
    private val logger = MyLogger("CameraPicker")

    /**
     * Capture a photo from camera and save to internal storage
     *
     * @return AttachedMedia with the saved photo path, or null if cancelled/failed
     */
    suspend fun takePicture(): AttachedMedia? {
        // Suspends across the whole external camera activity, so the caller's coroutine stays
        // parked until the camera app returns.
        logger.dd { takePictureTag() }

        val context = MyContext.context
        // The millisecond timestamp is the temp file name, e.g. 1700000000000 becomes
        // "1700000000000.jpg", so names are distinct only across different milliseconds.
        val timestamp =
            Clock.System
                .now()
                .toEpochMilliseconds()
        val photoFileName = "$timestamp.jpg"

        // Create temporary file for camera
        val photoDir =
            context.getExternalFilesDir(null) ?: run {
                logger.ee { externalFilesDirNullMessage() }
                return null
            }
        photoDir.mkdirs()
        val tempFile = File(photoDir, photoFileName)

        currentPhotoFile = tempFile

        // FileProvider throws IllegalArgumentException unless a provider with exactly this
        // authority is declared; the content URI lets the camera app write into the app's file.
        val photoUri =
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                tempFile,
            )

        // The deferred must exist before launch, because the result callback only completes
        // whatever deferred is stored when it fires.
        takePictureDeferred = CompletableDeferred()
        val launcher =
            takePictureLauncher
                ?: run {
                    logger.ee { takePictureLauncherMissingMessage() }
                    // Cleared so a later result callback finds no deferred to complete.
                    takePictureDeferred = null
                    return null
                }
        launcher.launch(photoUri)

        // TakePicture reports true only when the camera app signals success; the image itself is
        // already in tempFile, not in the result.
        val result = takePictureDeferred!!.await()

        if (!result) {
            logger.dd { photoCaptureCancelledMessage() }
            // On cancel the camera may leave an empty or partial file, which is removed here; the
            // success path removes it only after copying.
            tempFile.delete()
            return null
        }

        logger.dd { photoCapturedMessage(tempFile) }

        // Copy to internal storage
        return withContext(Dispatchers.IO) {
            copyPhotoToInternalStorage(tempFile)
        }
    }

    /**
     * Capture a video from camera and save to internal storage
     *
     * @return AttachedMedia with the saved video path, or null if cancelled/failed
     */
    suspend fun takeVideo(): AttachedMedia? {
        logger.dd { takeVideoTag() }

        // No output location is passed for video, so the camera app chooses where to store it and
        // reports a content URI in the result intent's data.
        takeVideoDeferred = CompletableDeferred()
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val launcher =
            takeVideoLauncher
                ?: run {
                    logger.ee { takeVideoLauncherMissingMessage() }
                    takeVideoDeferred = null
                    return null
                }
        launcher.launch(intent)

        val result = takeVideoDeferred!!.await()

        // Every result code other than RESULT_OK, including RESULT_CANCELED, is treated as a
        // cancel.
        if (result.resultCode != android.app.Activity.RESULT_OK) {
            logger.dd { videoCaptureCancelledMessage() }
            return null
        }

        val videoUri = result.data?.data
        if (videoUri == null) {
            logger.ee { videoNoDataUriMessage() }
            return null
        }

        logger.dd { videoCapturedMessage(videoUri) }

        // Copy to internal storage
        return withContext(Dispatchers.IO) {
            copyVideoToInternalStorage(videoUri)
        }
    }

    /**
     * Check if camera is available
     */
    fun isAvailable(): Boolean = takePictureLauncher != null

    /**
     * Copy photo from temporary file to internal storage
     */
    private fun copyPhotoToInternalStorage(tempFile: File): AttachedMedia? =
        try {
            val timestamp =
                Clock.System
                    .now()
                    .toEpochMilliseconds()
            val photoFileName = "$timestamp.jpg"
            // A second timestamp is taken, so the internal name usually differs from the temp
            // name; AttachedMedia keeps only this name, not destPath.
            val destPath = StorageUtil2.makeInternalDataFileFullPath(photoFileName)
            val destFile = File(destPath)

            // The temp file is deleted only after a successful copy; if copyFile returns false or
            // an exception is thrown, it stays in the external files directory.
            tempFile.inputStream().use { input ->
                destFile.outputStream().use { output ->
                    if (IOUtil.copyFile(input, output)) {
                        logger.dd { photoCopiedMessage(destPath) }
                        // Delete temp file
                        tempFile.delete()
                        AttachedMedia(photoFileName)
                    } else {
                        logger.ee { photoCopyFailedMessage() }
                        null
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }

    /**
     * Copy video from content URI to internal storage
     */
    private fun copyVideoToInternalStorage(videoUri: Uri): AttachedMedia? {
        val context = MyContext.context
        return try {
            val timestamp =
                Clock.System
                    .now()
                    .toEpochMilliseconds()
            val videoFileName = "$timestamp.mp4"
            val destPath = StorageUtil2.makeInternalDataFileFullPath(videoFileName)
            val destFile = File(destPath)

            // openInputStream can return null, in which case the safe-call yields null and the
            // method returns null without logging or creating destFile.
            context.contentResolver.openInputStream(videoUri)?.use { input ->
                destFile.outputStream().use { output ->
                    if (IOUtil.copyFile(input, output)) {
                        logger.dd { videoCopiedMessage(destPath) }

                        // Generate thumbnail
                        generateVideoThumbnail(destFile)

                        AttachedMedia(videoFileName)
                    } else {
                        logger.ee { videoCopyFailedMessage() }
                        null
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * Generate thumbnail for video file
     */
    private fun generateVideoThumbnail(videoFile: File) {
        // The thumbnail sits next to the video with a suffix, e.g. ".../1700000000000.mp4" gives
        // ".../1700000000000.mp4.thumbnail.jpg".
        try {
            val retriever = MediaMetadataRetriever()
            val bitmap =
                try {
                    retriever.setDataSource(videoFile.absolutePath)

                    // Get frame at 1 second
                    val timeUs = 1000000L // 1 second
                    // OPTION_CLOSEST_SYNC returns the sync frame nearest to one second, and
                    // getFrameAtTime returns null when no frame can be retrieved, in which case no
                    // thumbnail is written.
                    retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                } finally {
                    // Release happens before compressing, and also when setDataSource or
                    // getFrameAtTime throws.
                    retriever.release()
                }

            bitmap?.let { bmp ->
                val thumbnailPath = videoFile.absolutePath + ".thumbnail.jpg"
                // Quality 85 on the JPEG 0 to 100 scale.
                FileOutputStream(File(thumbnailPath)).use { output ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 85, output)
                }
                // Frees the bitmap's pixel memory once it has been written, since the bitmap is
                // not used afterwards.
                bmp.recycle()
                logger.dd { thumbnailGeneratedMessage(thumbnailPath) }
            }
        } catch (e: Exception) {
            // Any failure while reading the frame or writing the file ends here, and the video is
            // kept without a thumbnail.
            logger.ee("Failed to generate thumbnail", e)
            // Continue without thumbnail
        }
    }

    companion object {
        // Instance management for video capture results
        private var takeVideoLauncher: ActivityResultLauncher<Intent>? = null
        /**
         * Non-null only while a video capture is pending; the result callback completes it and
         * then sets it back to null.
         */
        private var takeVideoDeferred: CompletableDeferred<ActivityResult>? = null

        // Instance management for photo capture results
        private var takePictureLauncher: ActivityResultLauncher<Uri>? = null
        /**
         * Same lifecycle as takeVideoDeferred but carries only the success flag of TakePicture.
         */
        private var takePictureDeferred: CompletableDeferred<Boolean>? = null
        private var currentPhotoFile: File? = null

        /**
         * Initialize ActivityResultLauncher for photo/video capture
         *
         * MUST be called in Activity.onCreate() before using photo/video capture features.
         *
         * @param activity The ComponentActivity to register launchers with
         */
        fun initializeLauncher(activity: ComponentActivity) {
            // The launchers live in the companion object, so every CameraPicker instance shares
            // them; each activity makes its own current when it resumes, and drops them when it
            // is destroyed, as they are unregistered then.
            val picture =
                activity.registerForActivityResult(
                    ActivityResultContracts.TakePicture(),
                ) { success ->
                    takePictureDeferred?.complete(success)
                    // Clearing it means a result that arrives with no pending capture is simply
                    // dropped.
                    takePictureDeferred = null
                }

            val video =
                activity.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                ) { result ->
                    takeVideoDeferred?.complete(result)
                    takeVideoDeferred = null
                }

            // With activity A resumed and then activity B resumed, B's launchers become current;
            // when B is destroyed they are cleared and isAvailable returns false until A resumes
            // again and republishes its own.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    takePictureLauncher = picture
                    takeVideoLauncher = video
                } else if (event == Lifecycle.Event.ON_DESTROY && takePictureLauncher === picture) {
                    takePictureLauncher = null
                    takeVideoLauncher = null
                }
            })
        }
    }
}

/**
 * Log texts are built by small top-level functions and passed to the logger inside lambdas.
 */
private fun takePictureTag(): String = "takePicture"

private fun takeVideoTag(): String = "takeVideo"

private fun externalFilesDirNullMessage(): String = "External files directory is null"

/**
 * The message names the required setup call, which has to happen in onCreate because activity
 * result launchers must be registered before the activity is started.
 */
private fun takePictureLauncherMissingMessage(): String =
    "takePictureLauncher is not initialized. Call CameraPicker.initializeLauncher() in Activity.onCreate()"

private fun takeVideoLauncherMissingMessage(): String =
    "takeVideoLauncher is not initialized. Call CameraPicker.initializeLauncher() in Activity.onCreate()"

private fun photoCaptureCancelledMessage(): String = "Photo capture cancelled"

private fun videoCaptureCancelledMessage(): String = "Video capture cancelled"

private fun photoCapturedMessage(tempFile: File): String = "Photo captured successfully: ${tempFile.absolutePath}"

private fun videoCapturedMessage(videoUri: Uri): String = "Video captured successfully: $videoUri"

private fun videoNoDataUriMessage(): String = "Video capture result has no data URI"

private fun photoCopyFailedMessage(): String = "Failed to copy photo"

private fun videoCopyFailedMessage(): String = "Failed to copy video"

private fun photoCopiedMessage(destPath: String): String = "Photo copied: $destPath"

private fun videoCopiedMessage(destPath: String): String = "Video copied: $destPath"

private fun thumbnailGeneratedMessage(thumbnailPath: String): String = "Thumbnail generated: $thumbnailPath"
