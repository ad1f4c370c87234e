/*
 * Applies an image-editor result to the attachments by replacing the edited entry.
 */
package com.fennoria.publish_common.usecase

import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun FileAttachUIDelegate.handleEditPictureResult(result: ActivityResult) {
    imageEditDelegate.handleEditResult(result, this.mAttachedFiles) { value, index ->
        value?.let {
            // A null Uri means nothing is replaced. Otherwise the suspending replacement runs in
            // the activity's lifecycle scope, so it is cancelled when the activity is destroyed.
            mActivity.lifecycleScope.launch {
                replaceEditedImage(value, index)
            }
        }
    }
}
