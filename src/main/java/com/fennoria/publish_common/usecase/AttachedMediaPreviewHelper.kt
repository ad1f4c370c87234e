/*
 * Opens the image viewer on a tapped attachment, showing only the non-video attachments as a
 * gallery and starting at the tapped image.
 */
package com.fennoria.publish_common.usecase

import android.app.Activity
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.publish_common.model.AttachedMedia

object AttachedMediaPreviewHelper {
    fun showImagePreview(
        context: Activity,
        activityProvider: ActivityProvider,
        attachedFiles: List<AttachedMedia>,
        position: Int
    ) {
        val clicked = attachedFiles.getOrNull(position) ?: return
        val imageList = attachedFiles.filter { !it.isVideo() }
        // Position counts every attachment, but the viewer index counts images only: for [video,
        // image, image] with position 2, imageIndex is 1. A tapped video is not in imageList, so
        // indexOf gives -1 and the method returns without opening anything.
        val imageIndex = imageList.indexOf(clicked).takeIf { it >= 0 } ?: return
        val imagePathList = imageList.map { it.fullPathUri() }.toTypedArray()
        val intent = activityProvider.createImageViewerActivityIntent(
            context,
            ImageViewerMediaParam(
                imagePathList,
                null,
                imagePathList[imageIndex],
                imageIndex
            )
        )
        context.startActivity(intent)
    }

}
