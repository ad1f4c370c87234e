/*
 * Holds the viewer's media parameter, set from an Intent by loadFromIntent, and exposes its URLs,
 * preview URLs, count and entities as read-through getters. loadFromIntent must return true before
 * any getter is read, because param is lateinit and each getter dereferences it.
 */
package com.fennoria.imageviewer

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.core.RenderMediaEntity
import jp.quasatro.util.MyLogger

class ImageViewerActivityViewModel(handle: SavedStateHandle) : ViewModel() {
    lateinit var param: ImageViewerMediaParam
    val logger = MyLogger("ImageViewer")

    private val mediaEntities: List<RenderMediaEntity>?
        get() = param.mediaEntities

    val urls: Array<String>
        get() = param.urls

    val mediaCount: Int
        get() = param.urls.size

    fun loadFromIntent(intent: Intent): Boolean {
        // extract ImageViewerMediaParam from Intent
        val paramJson = intent.getStringExtra("PARAM_JSON")
        // A PARAM_JSON extra wins; otherwise the data URI alone builds the param, and with neither
        // the method returns false with param left unset.
        param = if (paramJson != null) {
            ImageViewerMediaParam.fromJson(paramJson).apply {
                logger.dd { "param: $this" }
            }
        } else {
            intent.data?.let {
                ImageViewerMediaParam(it.toString()).apply {
                    logger.dd { "外部アプリから開いたパターン: $this" }
                }
            } ?: return false
        }
        return true
    }

    val previewUrls: Array<String?>?
        get() = param.previewUrls

    /**
     * First exact url match; null when there are no entities or none match.
     */
    fun mediaEntityOf(url: String): RenderMediaEntity? {
        return mediaEntities?.firstOrNull { it.url == url }
    }
}
