/*
 * Starts a media download for one URL. It reads complemented media cached under the entity's id
 * and asks the fragment's dispatcher for a renderable video entity built from the URL, the
 * entity's media and that cache. If the dispatcher finds a video entity, a video download starts;
 * otherwise the URL is downloaded as an image.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import com.fennoria.core.AppCache
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.shared_core.util.id
import twitter4j.EntitySupport

internal class SaveImageOrVideoDownloadAction(
        private val entitySupport: EntitySupport,
        private val fragment: TimelineFragment,
        private val imageUrl: String
    ) : () -> Unit {
        override fun invoke() {
            val complementedMedias = AppCache.getComplementedMedias(entitySupport.id)
            val rve = fragment.mediaUrlDispatcher.getRenderVideoEntity(imageUrl, entitySupport.mediaEntities, complementedMedias)
            // A null entity means the URL maps to no video; requireActivity throws if the fragment
            // is detached when this runs.
            if (rve != null) {
                // 動画の保存
                MediaDownloadWorker.startVideoDownload(fragment.requireActivity(), fragment.logger, rve)
            } else {
                // 画像の保存
                MediaDownloadWorker.startImageDownload(fragment.requireActivity(), fragment.logger, imageUrl)
            }
        }
    }
