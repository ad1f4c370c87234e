/*
 * Shows the properties of an attached media item, found by its full-path Uri, over the delegate's
 * activity.
 */
package com.fennoria.publish_common.usecase

import com.fennoria.android_core.util.MediaPropertyPresenter
import com.fennoria.publish_common.model.AttachedMedia

internal suspend fun FileAttachUIDelegate.showMediaProperty(attachedImage: AttachedMedia) {
    MediaPropertyPresenter.showImageProperty(mActivity, attachedImage.fullPathUri())
}
