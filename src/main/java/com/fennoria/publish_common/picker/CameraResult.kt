package com.fennoria.publish_common.picker

import com.fennoria.publish_common.model.AttachedMedia

/**
 * Result of camera operations
 */
sealed class CameraResult {
    /** Successfully captured media */
    data class Success(val media: AttachedMedia) : CameraResult()
    
    /** User cancelled */
    data object Cancelled : CameraResult()
    
    /** Camera not available on device */
    data object Unavailable : CameraResult()
    
    /** Video size exceeds limit */
    data class VideoTooLarge(val maxSizeMB: Int) : CameraResult()
    
    /** Video duration exceeds limit */
    data class VideoTooLong(val maxDurationMinutes: Int) : CameraResult()
    
    /** Error occurred */
    data class Error(val exception: Exception) : CameraResult()
}
