/*
 * Implements MediaUrlPresenter by building a new MediaUrlPresenterDelegate for each call, bound to
 * the caller's activity and, where given, a pager fragment. openMediaForImageViewer uses the URL's
 * position in entities to look up the video entity at the same index. A hit goes straight to the
 * movie player, and a miss runs the delegate's openMedia flow. Opening list data is handed to an
 * injected AndroidServiceFunctionProvider created with this class's logger.
 */
package com.fennoria.pf_core

import androidx.activity.ComponentActivity
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.db_api.listdata.ListData
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_api.MediaUrlPresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MediaUrlPresenterImpl(
    val mediaUrlDispatcher: MediaUrlDispatcher,
) : MediaUrlPresenter, KoinComponent {
    private val logger = mediaUrlDispatcher.getLogger

    fun openMedia(
        activity: ComponentActivity,
        fragment: PagerFragmentImpl?,
        url: String,
        entities: List<RenderMediaEntity>,
        saveFilenames: List<String>?,
    ) {
        // videoEntities is passed as an empty list, which is still non-null, so the delegate's
        // image-viewer branches remain reachable.
        MediaUrlPresenterDelegate(activity, fragment, mediaUrlDispatcher).openMedia(
            url,
            entities,
            emptyList(),
            saveFilenames
        )
    }

    override fun openMediaForImageViewer(
        activity: ComponentActivity,
        mediaUrl: String,
        entities: List<RenderMediaEntity>,
        videoEntities: List<RenderVideoEntity>,
        saveFilenames: List<String>?
    ) {
        // URL と videoEntity が同じindex
        val entityIndex = entities.indexOfFirst { it.url == mediaUrl }
        // A url missing from entities throws instead of opening anything.
        if (entityIndex != -1) {
            logger.dd { "index[$entityIndex]" }

            // getOrNull covers a videoEntities list shorter than entities: with 3 entities, 1
            // video entity and index 2, the result is null and the image path is taken.
            val videoEntity = videoEntities.getOrNull(entityIndex)
            logger.dd { "videoEntity: $videoEntity" }
            if (videoEntity != null) {
                // 動画だったので内部ビデオプレイヤーで再生
                logger.dd { "動画データが存在するので動画プレイヤーで再生する[$mediaUrl]" }
                val saveFilename = saveFilenames?.getOrNull(entityIndex)
                // If maxBitrateVariant or its url is null, the delegate shows a toast and does not
                // start the player.
                openMoviePlayer(
                    activity,
                    videoEntity.expandedURL,
                    videoEntity.maxBitrateVariant?.url,
                    null,
                    saveFilename
                )
            } else {
                // 画像
                val presenter = MediaUrlPresenterDelegate(activity, null, mediaUrlDispatcher)
                // This delegate has no fragment, so any external-browser fallback goes through
                // TkBrowserUtil.
                presenter.openMedia(
                    mediaUrl,
                    entities,
                    videoEntities,
                    saveFilenames
                )
            }
        } else {
            throw IllegalStateException("media url not found[$mediaUrl]")
        }
    }

    override fun openMediaOfListData(activity: ComponentActivity, data: ListData, selectedMediaLinkIndex: Int) {
        // The interface version has no fragment and passes null.
        openMediaOfListData(activity, null, data, selectedMediaLinkIndex)
    }

    fun openMediaOfListData(activity: ComponentActivity, fragment: PagerFragmentImpl?, data: ListData, selectedMediaLinkIndex: Int) {
        // serviceFunctionProvider is resolved lazily by Koin on first use, receiving the logger as
        // its parameter.
        serviceFunctionProvider.openMediaOfListData(activity, fragment, data, selectedMediaLinkIndex)
    }

    override fun openMoviePlayer(
        activity: ComponentActivity,
        url: String,
        movieUrl: String?,
        html: String?,
        saveFilename: String?
    ) {
        // A delegate without a fragment is enough here, because openMoviePlayer never uses the
        // fragment.
        MediaUrlPresenterDelegate(activity, null, mediaUrlDispatcher)
            .openMoviePlayer(url, movieUrl, html, saveFilename)
    }

    // Inject ----------------------------------------------------------------

    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
}
