package com.fennoria.publish_common.picker

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.VideoUtil
import kotlin.coroutines.cancellation.CancellationException

/**
 * Helper for common camera picker operations
 * 
 * Encapsulates camera capture and video validation logic
 */
object CameraPickerHelper {

    /**
     * Take a picture using the camera
     * 
     * @return Result containing the captured media or error
     */
    suspend fun takePicture(): CameraResult {
        return try {
            val picker = CameraPicker()
            if (!picker.isAvailable()) {
                return CameraResult.Unavailable
            }
            
            val media = picker.takePicture()
            if (media != null) {
                CameraResult.Success(media)
            } else {
                CameraResult.Cancelled
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from creating or using the picker becomes an Error result
            // instead of propagating to the caller.
            CameraResult.Error(e)
        }
    }

    /**
     * Take a video using the camera with validation
     * 
     * @param constraints Video validation constraints (size/duration limits)
     * @return Result containing the captured video or error
     */
    suspend fun takeVideo(
        constraints: VideoConstraints
    ): CameraResult {
        return try {
            val picker = CameraPicker()
            if (!picker.isAvailable()) {
                return CameraResult.Unavailable
            }
            
            val media = picker.takeVideo()
            if (media == null) {
                return CameraResult.Cancelled
            }
            
            // Validate video size
            val fileSize = VideoUtil.getFileSize(media.fullPath())
            // A clip over the limit is deleted before returning, so rejected captures are not left
            // on disk; the limit is inclusive, so a file exactly at maxSizeBytes passes.
            if (fileSize > constraints.maxSizeBytes) {
                VideoUtil.deleteFile(media.fullPath())
                // Whole megabytes of 1,000,000 bytes, rounded down: 25,500,000 bytes reports 25.
                return CameraResult.VideoTooLarge(
                    maxSizeMB = (constraints.maxSizeBytes / 1_000_000).toInt()
                )
            }
            
            // Validate video duration (only if constraint is specified)
            val maxDurationMs = constraints.maxDurationMs
            // A null limit skips the duration probe entirely, so no metadata read happens for
            // size-only constraints.
            if (maxDurationMs != null) {
                val duration = VideoUtil.getVideoDuration(media.fullPath())
                if (duration > maxDurationMs) {
                    VideoUtil.deleteFile(media.fullPath())
                    // Minutes rounded down: 150,000 ms reports 2, and a limit under 60,000 ms
                    // reports 0.
                    return CameraResult.VideoTooLong(
                        maxDurationMinutes = (maxDurationMs / 60_000).toInt()
                    )
                }
            }
            
            CameraResult.Success(media)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CameraResult.Error(e)
        }
    }
}
